// Stand-in for Google Mobile Ads' background task that loads a rewarded ad.
package l2;

import android.content.Context;

import b2.e_2;
import com.google.android.gms.internal.ads.h1_2;
import interstitial.FullScreenLoadCallback;

public class c_2 implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final e_2 request;
    public final FullScreenLoadCallback callback;

    public c_2(Context context, String adUnitId, e_2 request, FullScreenLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new h1_2(context, adUnitId).c(request.a, callback);
    }
}
