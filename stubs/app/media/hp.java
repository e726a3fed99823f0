// Stand-in for Google Mobile Ads' native ad options parcel, which mediation.e_2 accepts and drops.
package app.media;

public class hp {
}
