// Stand-in for Google Mobile Ads' RewardedAd; the ad a load delivers is an interstitial.FullScreenAd.
// No ad is served here: every load answers "no fill" (see internal.ads.h1_2). A test may set
// nextLoadSucceeds = true so that the next load (only that one) delivers an ad.
package s2;

import android.app.Activity;

import b2.n_2;

public abstract class a_2 {
    public static boolean nextLoadSucceeds = false;

    // show
    public abstract void b(Activity activity, n_2 rewardListener);
}
