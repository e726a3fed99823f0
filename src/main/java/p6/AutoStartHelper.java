/*
 * Tries each known auto-start screen in table order and opens the first one that resolves on this
 * phone. If none resolves, it opens the app's details page in system settings.
 */
package p6;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the phone maker's auto-start settings, where the user lets the app start in the
 * background. Phones without such a screen get the app's system settings page.
 */
public class AutoStartHelper {
    /** Package and activity of the auto-start screen of several phone makers. */
    public static final String[][] AUTO_START_SCREENS = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
    };

    public void start(Activity activity) {
        // Order matters only when two entries resolve; the first one wins.
        for (String[] screen : AUTO_START_SCREENS) {
            Intent intent = new Intent().setComponent(new ComponentName(screen[0], screen[1]));
            // resolveActivity returns null when the component is absent, so other makers' screens
            // are skipped without an exception.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        // The package: scheme tells settings which app's details page to open.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
