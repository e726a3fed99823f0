// Stand-in for Google Mobile Ads' background task that loads an app-open ad.
package d2;

import android.content.Context;

import app.media.vi;
import b2.e_2;
import i2.g0_2;

public class b_2 implements Runnable {
    public final String adUnitId;
    public final e_2 request;
    public final a_2.a_3 callback;

    /**
     * The context and orientation are dropped, so G0 is never called and the orientation never
     * reaches g0_2.
     */
    public b_2(Context context, String adUnitId, e_2 request, int orientation, a_2.a_3 callback) {
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        g0_2 adManager = new g0_2();
        adManager.listener = new vi(callback, adUnitId);
        adManager.v0(request.a);
    }
}
