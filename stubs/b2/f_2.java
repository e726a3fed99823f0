// Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp (-1 = full width).
package b2;

import android.content.Context;

public class f_2 {
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The anchored adaptive size: the given width at the standard banner height.
    public static f_2 a(Context context, int width) {
        return new f_2(width, 50);
    }
}
