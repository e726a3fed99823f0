// Stand-in for Google Mobile Ads' internal app-open orientation data.
package i2;

public class q3_2 {
    public final int orientation;

    public q3_2(int orientation) {
        this.orientation = orientation;
    }
}
