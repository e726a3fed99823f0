// Stand-in for Google Mobile Ads' internal ad-size data; r() is the app-open size.
package i2;

public class l3_2 {
    public static l3_2 r() {
        return new l3_2();
    }
}
