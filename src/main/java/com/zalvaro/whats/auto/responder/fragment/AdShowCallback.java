/*
 * Replays the action a tap was held back for once the interstitial is done. MainFragment stores
 * the action name in pendingAction, and b() maps it to the matching click or switch callback, then
 * resets adShownCount and loads the next ad. c() sends a failure down the same path, so the tap is
 * not lost when the ad fails.
 */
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
        // Cleared first, so the replayed click finds no ad and does its own work instead of
        // showing one again.
        fragment.interstitialLoader = null;
        if (fragment.pendingAction.equalsIgnoreCase("addExact")) {
            fragment.addExactLayout.performClick();
        } else if (fragment.pendingAction.equalsIgnoreCase("addSimilar")) {
            fragment.addSimilarLayout.performClick();
        } else if (fragment.pendingAction.equalsIgnoreCase("contectBase")) {
            fragment.contactBaseLayout.performClick();
        } else if (fragment.pendingAction.equalsIgnoreCase("swExactMatch")) {
            fragment.exactSwitchListener.onCheckedChanged(fragment.exactMatchSwitch, fragment.exactChecked);
        } else if (fragment.pendingAction.equalsIgnoreCase("swSimMatch")) {
            fragment.similarSwitchListener.onCheckedChanged(fragment.similarMatchSwitch, fragment.similarChecked);
        }
        fragment.adShownCount = 0;
        fragment.loadAdmobInterstitial();
    }

    @Override
    public void c(a_2 error) {
        b();
    }
}
