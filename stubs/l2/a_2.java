// Stand-in for Google Mobile Ads' InterstitialAd. No ad is served here: every load answers
// "no fill" through the callback's a(error). A test may set nextLoadSucceeds = true so that the
// next load (only that one) delivers an ad; showing it reports shown, then dismissed, to its
// content callback.
package l2;

import android.app.Activity;
import android.content.Context;

import b2.e_2;
import b2.j_2;
import b2.k_2;

public class a_2 {
    public static boolean nextLoadSucceeds = false;
    public j_2 contentCallback;

    // load
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        // The context, ad unit and request are ignored, and the callback runs before load returns,
        // while the library answers later.
        if (nextLoadSucceeds) {
            nextLoadSucceeds = false;
            callback.b(new a_2());
        } else {
            callback.a(new k_2(3, "No fill."));
        }
    }

    // setFullScreenContentCallback
    public void b(j_2 callback) {
        contentCallback = callback;
    }

    // show
    public void d(Activity activity) {
        // Without a content callback, showing does nothing at all; the library would still show
        // the ad.
        if (contentCallback != null) {
            contentCallback.e();
            contentCallback.b();
        }
    }
}
