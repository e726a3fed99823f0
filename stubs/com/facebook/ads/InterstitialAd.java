// Stand-in for Facebook Audience Network's InterstitialAd. No ad is served here: every load
// answers "no fill" through the listener's onError, and isAdLoaded() stays false. A test may set
// nextLoadSucceeds = true so that the next load (only that one) succeeds (onAdLoaded); show()
// then reports onInterstitialDisplayed and onInterstitialDismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public static boolean nextLoadSucceeds = false;

    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        if (nextLoadSucceeds) {
            nextLoadSucceeds = false;
            loaded = true;
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError(1001, "No fill"));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Unlike Audience Network, whose show() returns a boolean and whose dismissal waits for the
     * user to close the ad, this stub reports display and dismissal at once.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    // The load configuration and its builder in one: withAdListener(...).build().
    public static class LoadConfig {
        public InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
