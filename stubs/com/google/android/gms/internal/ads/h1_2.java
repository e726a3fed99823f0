// Stand-in for Google Mobile Ads' internal rewarded-ad loader; c(...) loads. No ad is served
// here: every load answers "no fill" through the callback's onLoadFailed, unless a test set
// s2.a_2.nextLoadSucceeds, which makes this load (only this one) deliver an ad.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.LoadError;
import i2.b2_2;
import interstitial.FullScreenAd;
import interstitial.FullScreenLoadCallback;

public class h1_2 {
    public final String adUnitId;

    public h1_2(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void c(b2_2 request, FullScreenLoadCallback callback) {
        if (s2.a_2.nextLoadSucceeds) {
            s2.a_2.nextLoadSucceeds = false;
            callback.onLoaded(new FullScreenAd());
        } else {
            callback.onLoadFailed(new LoadError(3, "No fill."));
        }
    }
}
