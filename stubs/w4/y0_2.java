// Stand-in for Google Mobile Ads' MobileAds: initialisation has nothing to start, so it
// completes at once.
package w4;

import android.content.Context;

import g2.b_2;
import g2.c_2;

public class y0_2 {
    // initialize
    public static void c(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
