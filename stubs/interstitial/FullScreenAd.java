// Stand-in for the rewarded ad that a load delivers (Google Mobile Ads' RewardedAd, s2.a_2).
// Showing it reports shown, then dismissed, to its content callback.
package interstitial;

import android.app.Activity;

import ads.ContentCallback;
import b2.n_2;
import s2.a_2;

public class FullScreenAd extends a_2 {
    public ContentCallback contentCallback;

    public void setContentCallback(ContentCallback callback) {
        contentCallback = callback;
    }

    @Override
    public void b(Activity activity, n_2 rewardListener) {
        if (contentCallback != null) {
            contentCallback.onShown();
            contentCallback.onDismissed();
        }
    }
}
