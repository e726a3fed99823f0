/*
 * Static helpers that share only the analytics field. logScreen must run once before logEvent
 * records anything, because logEvent has no Context to get an instance from. The language helpers
 * read KEY_LANGUAGE from the default shared preferences and fall back to "en". isOnline asks
 * ConnectivityManager for the active network.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * App-wide helpers: the chosen app language, the network state, analytics logging and the info
 * dialogs.
 */
public class AppUtils {
    /**
     * Language code ("en", "hi", ...) of the app language, in the default shared preferences.
     * The language picker writes it; the screens feed it to new Locale(code).
     */
    public static final String KEY_LANGUAGE = "pref_app_language";

    /** Set by logScreen, so that logEvent, which has no Context, logs to the same analytics. */
    public static FirebaseAnalytics analytics;

    public static String getLanguage(Context context) {
        // An unset preference yields "en", so getLanguageName returns "English" until a language
        // is picked.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, "en");
    }

    /** The saved language's name in that language, e.g. "English" or "español". */
    public static String getLanguageName(Context context) {
        Locale locale = new Locale(getLanguage(context));
        // Passing the locale as its own display locale names the language in itself. Calling
        // getDisplayLanguage() without an argument would use the device locale instead.
        return locale.getDisplayLanguage(locale);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is reported as offline. A
        // network that exists but is not connected also reports offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void logScreen(Activity activity, String screenName) {
        // Every screen view refreshes the shared instance that later logEvent calls reuse.
        analytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", activity.getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }

    /** A click: id is the clicked view's id, label says what it does. */
    public static void logEvent(String id, String label) {
        // Clicks logged before any logScreen call are dropped without error.
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("item_id", id);
        params.putString("item_name", label);
        analytics.logEvent("select_content", params);
    }

    public static void showInfoDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
