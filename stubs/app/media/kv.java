// Stand-in for Google Mobile Ads' mediation adapter creator. There are no adapters here.
package app.media;

public class kv {
}
