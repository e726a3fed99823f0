package com.zalvaro.whats.auto.responder.fragment;

import b2.a_2;
import b2.j_2;

/**
 * Content callback of MainFragment's AdMob interstitial. When the ad closes (or cannot be shown)
 * the tap held back for it is replayed: the ad is spent, so with no ad at hand the tap takes its
 * direct path. Then the counter restarts and the next ad loads.
 */
public class AdShowCallback extends j_2 {

    public final MainFragment fragment;

    public AdShowCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {
        MainFragment f = fragment;
        f.interstitialLoader = null;
        if (f.pendingAction.equalsIgnoreCase("addExact")) {
            f.addExactLayout.performClick();
        } else if (f.pendingAction.equalsIgnoreCase("addSimilar")) {
            f.addSimilarLayout.performClick();
        } else if (f.pendingAction.equalsIgnoreCase("contectBase")) {
            f.contactBaseLayout.performClick();
        } else if (f.pendingAction.equalsIgnoreCase("swExactMatch")) {
            f.exactSwitchListener.onCheckedChanged(f.exactMatchSwitch, f.exactChecked);
        } else if (f.pendingAction.equalsIgnoreCase("swSimMatch")) {
            f.similarSwitchListener.onCheckedChanged(f.similarMatchSwitch, f.similarChecked);
        }
        f.adShownCount = 0;
        f.loadAdmobInterstitial();
    }

    @Override
    public void c(a_2 error) {
        b();
    }
}
