// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: onLoadFailed on failure, onLoaded
// with the rewarded ad (a FullScreenAd) on load.
package interstitial;

import ads.LoadError;

public abstract class FullScreenLoadCallback {
    public abstract void onLoadFailed(LoadError error);

    public abstract void onLoaded(Object ad);
}
