/*
 * Handles three kinds of tap on the main screen, picked by kind at construction; any kind other
 * than 0 or 1 falls to the rating branch. Kind 0 builds a MainCardClickListener only to reuse its
 * app selection dialog. Kind 1 lowers fragment.throttleDays and persists it through
 * saveThrottleTime. The rating branch reads the tapped view's tag as the star count.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import o6.AppPreferences;

/**
 * kind 0 (a tap on an app icon) opens the app selection, kind 1 takes a day off the reply
 * frequency (never below 0), kind 2 acts on the star rating in the view's tag.
 */
public class MainActionListener implements View.OnClickListener {

    public final MainFragment fragment;
    public final int kind;

    public MainActionListener(MainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                new MainCardClickListener(fragment, 0).showAppSelection();
                break;
            case 1:
                // The guard keeps the count at 0 when it is already 0. saveThrottleTime still
                // runs, so a press at 0 rewrites the same value.
                if (fragment.throttleDays > 0) {
                    fragment.throttleDays--;
                }
                fragment.saveThrottleTime();
                break;
            default:
                rate((Integer) view.getTag());
                break;
        }
    }

    /**
     * 4 or 5 stars open the store page (the web page when no store app is installed); a lower
     * rating is thanked. Either way the prompt does not come back.
     */
    public void rate(int stars) {
        if (stars >= 4) {
            // The status is saved before either launch is attempted, so it is stored whatever the
            // launch does.
            AppPreferences.prefs.edit().putString("pref_play_store_rating_status", "DONE").apply();
            try {
                fragment.startActivity(fragment.buildStoreIntent("market://details"));
            } catch (ActivityNotFoundException e) {
                fragment.startActivity(fragment.buildStoreIntent("https://play.google.com/store/apps/details"));
            }
        } else {
            AppPreferences.prefs.edit().putString("pref_play_store_rating_status", "Not Interested").apply();
            Toast.makeText(fragment.activity, R.string.rating_thanks, Toast.LENGTH_SHORT).show();
        }
    }
}
