/*
 * Its b() override opens a screen chosen by the outer activity's lastAction, ignoring case:
 * "add_message" opens Add_Massage_Activity marked NEW_MSG, "settings" opens App_Setting_Activity
 * and "options" opens Menu_activity. It then clears interstitialAd, zeroes the static
 * Home_screen_layout.clickCount and loads another interstitial. c() only clears the ad, and a(),
 * d() and e() do nothing.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.content.Intent;

import b2.a_2;
import b2.j_2;

public class HomeScreenNavAction extends j_2 {

    public final Home_screen_layout.NavClickListener owner;

    public HomeScreenNavAction(Home_screen_layout.NavClickListener owner){
        this.owner = owner;
    }

    @Override
    public void b() {
        // Any other lastAction opens nothing but still resets the ad state below, and a null
        // lastAction throws here.
        if (owner.outer.lastAction.equalsIgnoreCase("add_message")){
            Intent intent = new Intent(owner.outer,Add_Massage_Activity.class);
            intent.putExtra("MSG_TYPE","NEW_MSG");
            owner.outer.startActivity(intent);
        }else if (owner.outer.lastAction.equalsIgnoreCase("settings")){
            owner.outer.startActivity(new Intent(owner.outer, App_Setting_Activity.class));
        }else if (owner.outer.lastAction.equalsIgnoreCase("options")){
            owner.outer.startActivity(new Intent(owner.outer, Menu_activity.class));
        }
        // Reset the ad state and load the next interstitial
        owner.outer.interstitialAd = null;
        Home_screen_layout.clickCount = 0;
        owner.outer.loadInterstitialAd();
    }

    @Override
    public void a() {

    }

    @Override
    public void c(a_2 error) {
        owner.outer.interstitialAd = null;
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }
}
