// Stand-in for Google Mobile Ads' InitializationStatus. Callers read nothing from it.
package g2;

public class b_2 {
}
