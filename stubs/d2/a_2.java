// Stand-in for Google Mobile Ads' AppOpenAd, with its load callback a_3 (a(error) on failure,
// b(ad) on load). No ad is served here: every load answers "no fill" (see i2.g0_2). A test may
// set nextLoadSucceeds = true so that the next load (only that one) delivers an ad; showing it
// reports shown, then dismissed, to its content callback.
package d2;

import android.app.Activity;

import b2.j_2;
import b2.k_2;

public class a_2 {
    public static boolean nextLoadSucceeds = false;
    public j_2 contentCallback;

    // setFullScreenContentCallback
    public void a(j_2 callback) {
        contentCallback = callback;
    }

    // show
    public void b(Activity activity) {
        // Without a content callback, showing does nothing at all; the library would still show
        // the ad.
        if (contentCallback != null) {
            contentCallback.e();
            contentCallback.b();
        }
    }

    public abstract static class a_3 {
        public abstract void a(k_2 error);

        public abstract void b(Object ad);
    }
}
