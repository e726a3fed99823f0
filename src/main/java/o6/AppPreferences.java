/*
 * Wraps the default SharedPreferences behind typed getters and setters. Building an instance sets
 * the static prefs, so get must run once before the static getString or any direct use of prefs,
 * which are null until then. Every setter goes through putBoolean.
 */
package o6;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app's settings, kept in the default shared preferences. get(Context) also sets the static
 * prefs that callers read directly.
 */
public class AppPreferences {

    public static final String KEY_AUTO_REPLY = "pref_auto_reply_enabled";
    /**
     * This key's string differs in style from the others; renaming it would leave saved values
     * unread.
     */
    public static final String KEY_KEEP_ALIVE = "always_noti";
    public static final String KEY_ENABLED_APPS = "pref_enabled_apps";
    public static final String KEY_SHOW_REPLY_NOTIFICATION = "pref_show_reply_notification";
    public static final String KEY_GROUP_REPLY = "pref_group_reply_enabled";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    public static AppPreferences instance;
    public static SharedPreferences prefs;
    public Context context;

    public AppPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences get(Context context) {
        Context appContext = context.getApplicationContext();
        // Rebuilt only when the application context changes, and rebuilding also refreshes the
        // static prefs.
        if (instance == null || instance.context != appContext) {
            instance = new AppPreferences(appContext);
        }
        return instance;
    }

    /** Never null: an unset key gives "". */
    public static String getString(String key) {
        // Needs get to have run first, because prefs is null before that.
        return prefs.getString(key, "");
    }

    public boolean isAutoReplyEnabled() {
        return prefs.getBoolean(KEY_AUTO_REPLY, false);
    }

    public void setAutoReplyEnabled(boolean enabled) {
        putBoolean(KEY_AUTO_REPLY, enabled);
    }

    public boolean isKeepAliveEnabled() {
        return prefs.getBoolean(KEY_KEEP_ALIVE, false);
    }

    /** The packages of the chat apps that are answered; WhatsApp until a choice is saved. */
    public Set<String> getEnabledApps() {
        // Callers must not modify the returned set. The default singleton set throws on add.
        return prefs.getStringSet(KEY_ENABLED_APPS, Collections.singleton(WHATSAPP_PACKAGE));
    }

    public boolean isShowReplyNotification() {
        return prefs.getBoolean(KEY_SHOW_REPLY_NOTIFICATION, false);
    }

    public void setShowReplyNotification(boolean show) {
        putBoolean(KEY_SHOW_REPLY_NOTIFICATION, show);
    }

    public boolean isGroupReplyEnabled() {
        return prefs.getBoolean(KEY_GROUP_REPLY, false);
    }

    public void setGroupReplyEnabled(boolean enabled) {
        putBoolean(KEY_GROUP_REPLY, enabled);
    }

    public void setExactReplyEnabled(boolean enabled) {
        // These keys exist only as literals here, so any reader must use exactly the same strings.
        putBoolean("pref_exact_reply", enabled);
    }

    public void setSimilarReplyEnabled(boolean enabled) {
        putBoolean("pref_similer_reply", enabled);
    }

    public void setPermissionGranted(boolean granted) {
        putBoolean("pref_permission_granted", granted);
    }

    public void setServiceEnabled(boolean enabled) {
        putBoolean("pref_service_enabled", enabled);
    }

    public void setSwitchChecked(boolean checked) {
        putBoolean("pref_switch_checked", checked);
    }

    private void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes the file in the background, so a
        // read right after the call sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
