package com.zalvaro.whats.auto.responder.activity;

import android.content.Intent;

import b2.a_2;
import b2.j_2;

public class MenuItemNavAction extends j_2 {

    public final Menu_activity.MenuClickListener owner;

    public MenuItemNavAction(Menu_activity.MenuClickListener owner){
        this.owner = owner;
    }

    @Override
    public void b() {
        // lastAction picks the action. An unmatched value does nothing here, but the ad state
        // below is still reset.
        if (owner.outer.lastAction.equalsIgnoreCase("doesntWork")){
            owner.outer.startActivity(new Intent(owner.outer, Help_Activity.class));
        }else if (owner.outer.lastAction.equalsIgnoreCase("privacy")){
            owner.outer.startActivity(new Intent(owner.outer, PrivacyPolicy.class));
        }else if (owner.outer.lastAction.equalsIgnoreCase("rateUs")){
            // Request an in-app review flow
            Menu_activity.requestInAppReview(owner.outer);
        }else if (owner.outer.lastAction.equalsIgnoreCase("feedBack")){
            Menu_activity.sendFeedback(owner.outer);
        }else if (owner.outer.lastAction.equalsIgnoreCase("shareApp")){
            Menu_activity.shareApp(owner.outer);
        }else if (owner.outer.lastAction.equalsIgnoreCase("ourApp")){
            Menu_activity.openDeveloperPage(owner.outer);
        }

        // Reset the ad state and load the next interstitial
        owner.outer.clickCount = 0;
        owner.outer.interstitialAd = null;
        // The next interstitial starts loading only after the chosen screen or action has been
        // launched.
        owner.outer.loadInterstitialAd();
    }

    @Override
    public void a() {

    }

    @Override
    public void c(a_2 error) {
        // A failed show drops the spent ad, so the next tap at the limit runs the row's action.
        owner.outer.interstitialAd = null;
    }
}
