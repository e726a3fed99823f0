/*
 * Fixed list of the supported chat apps, matched by package name. The first entry's package equals
 * AppPreferences.WHATSAPP_PACKAGE, the app enabled by default.
 */
package helpers;

import com.zalvaro.whats.auto.responder.R;

import java.util.Arrays;
import java.util.List;

import data.AppInfo;

/**
 * The chat apps whose notifications can be answered: the engine replies through the
 * notification's own reply action, which these apps offer.
 */
public class AppRegistry {

    /** How SupportedAppsAdapter lays out an app: HORIZONTAL is the compact icon grid. */
    public enum LayoutOrientation {
        HORIZONTAL
    }

    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<AppInfo> allApps = Arrays.asList(
            new AppInfo("com.whatsapp", "WhatsApp", R.drawable.app_whatsapp),
            new AppInfo("com.whatsapp.w4b", "WhatsApp Business", R.drawable.app_whatsapp_business),
            new AppInfo("org.telegram.messenger", "Telegram", R.drawable.app_telegram),
            new AppInfo("org.thoughtcrime.securesms", "Signal", R.drawable.app_signal),
            new AppInfo("com.facebook.orca", "Messenger", R.drawable.app_messenger));
}
