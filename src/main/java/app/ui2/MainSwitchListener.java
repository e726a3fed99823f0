/*
 * Reacts to the master switch. When notification access is missing, it only opens the permission
 * explainer and returns before anything is saved. Otherwise it stores the flag, stops the
 * AutoReplyManager when the switch goes off, or starts it when the switch goes on and keep-alive
 * is enabled. Either way it then refreshes the fragment's toggles to match.
 */
package app.ui2;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.zalvaro.whats.auto.responder.NotificationService;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import helpers.PermissionRequester;
import p6.AutoReplyManager;

/**
 * The master switch. Turning it on without notification access only explains and asks
 * (MainDialogClickListener kind 0); the flag is set once access is really granted. Otherwise the
 * flag is saved, the keep-alive manager follows it, and the toggles are brought in line.
 */
public class MainSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MainFragment fragment;

    public MainSwitchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switching on checks for access. Switching off always goes through, so replies can
        // be disabled without notification access.
        if (isChecked && !fragment.isNotificationListenerEnabled(fragment.activity, NotificationService.class)) {
            Bundle bundle = new Bundle();
            bundle.putString("permission_dialog_title", fragment.getString(R.string.permission_dialog_title));
            bundle.putString("permission_dialog_msg", fragment.getString(R.string.permission_dialog_msg));
            new PermissionRequester(fragment.activity).show(bundle, null, new MainDialogClickListener(fragment, 0));
            return;
        }
        fragment.settings.setAutoReplyEnabled(isChecked);
        if (!isChecked) {
            AutoReplyManager.getInstance(fragment.activity).stop();
        } else if (fragment.settings.isKeepAliveEnabled()) {
            AutoReplyManager.getInstance(fragment.activity).start();
        }
        fragment.refreshToggles();
    }
}
