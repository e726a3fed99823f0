/*
 * Runs when any dialog button is pressed, applying a switch state captured at construction; the
 * button pressed is not examined. Turning on first requires NotificationService to be enabled for
 * the activity; if it is not, the permission dialog is shown and nothing is saved. Otherwise the
 * prefs are stored, AutoReplyManager is started or stopped, and the switch is redrawn.
 */
package app.ui;

import android.content.DialogInterface;

import com.zalvaro.whats.auto.responder.NotificationService;
import com.zalvaro.whats.auto.responder.activity.Home_screen_layout;

import java.util.Objects;

import p6.AutoReplyManager;

public class NotificationToggleListener implements DialogInterface.OnClickListener {
    public final Home_screen_layout activity;
    public final boolean enabled;

    public NotificationToggleListener(Home_screen_layout activity, boolean isChecked) {
        this.activity = activity;
        this.enabled = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        if (enabled && !activity.isNotificationServiceEnabled(activity, NotificationService.class)) {
            Home_screen_layout.showPermissionDialog(activity);
            return;
        }
        // The prefs are saved first. Starting also requires isKeepAliveEnabled; stopping has no such check.
        activity.autoReplyPrefs.setAutoReplyEnabled(enabled);
        activity.autoReplyPrefs.setSwitchChecked(enabled);
        if (enabled) {
            if (activity.autoReplyPrefs.isKeepAliveEnabled()) {
                AutoReplyManager.getInstance(activity).start();
            }
        } else {
            AutoReplyManager.getInstance(activity).stop();
        }
        activity.updateSwitchState();
    }
}
