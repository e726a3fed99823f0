/*
 * Receives the result of a full-screen ad load for Add_Massage_Activity. On success it stores the
 * ad on the activity, clears rewardEarned and attaches an AddMessageSubscriber, whose dismissal
 * handler unlocks the activity's features.
 */
package app.ui;

import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import ads.LoadError;
import interstitial.FullScreenAd;
import interstitial.FullScreenLoadCallback;

public class AddMessageLoadCallback extends FullScreenLoadCallback {
    public final Add_Massage_Activity activity;

    public AddMessageLoadCallback(Add_Massage_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(LoadError loadAdError) {
        // Only the flag changes. Any rewarded ad stored earlier stays on the activity.
        activity.rewardEarned = true;

    }

    @Override
    public void onLoaded(Object loadedAd) {
        FullScreenAd rewardedAd = (FullScreenAd) loadedAd;
        activity.rewardedAd = rewardedAd;
        activity.rewardEarned = false;
        rewardedAd.setContentCallback(new AddMessageSubscriber(this));
    }
}
