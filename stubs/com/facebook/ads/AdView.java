// Stand-in for Facebook Audience Network's banner AdView. No ad is served here: it stays an
// empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public final String placementId;
    public final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    // There is no fill and no listener to tell, so the banner stays empty.
    public void loadAd() {
    }
}
