/*
 * Dialog button handler whose behaviour depends on which constructor built it. Built from a
 * Home_screen_layout reference it is kind 0: negative refreshes the switch, any other button
 * requests notification access. Built from any other Activity reference it is kind 1: every
 * button, including negative, requests the READ_CONTACTS permission.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.zalvaro.whats.auto.responder.activity.Home_screen_layout;
import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;


    /**
     * The overload is chosen by static type at the call site, so the kind depends on how the
     * caller's variable is declared.
     */
    public PermissionDialogListener(Activity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public PermissionDialogListener(Home_screen_layout homeScreenLayout) {
        this.kind = 0;
        this.target = homeScreenLayout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Home_screen_layout activity = (Home_screen_layout) this.target;
                // Declining refreshes the switch; any other button requests notification access.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    activity.updateSwitchState();
                    return;
                } else {
                    activity.requestNotificationAccess();
                    return;
                }
            // ContactSelectorFragment.CODE identifies this request in the permission result callback.
            default:
                ((Activity) this.target).requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, ContactSelectorFragment.CODE);
                return;
        }
    }
}
