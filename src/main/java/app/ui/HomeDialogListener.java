/*
 * Dialog button handler with two behaviours picked by constructor. Built from a Home_screen_layout
 * (kind 0), a negative button passes a denied-permission bundle to PermissionRequester.show and
 * any other button calls requestNotificationAccess. Built from another OnClickListener (kind 1),
 * it forwards every button except negative to that listener, so a negative press is swallowed.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Home_screen_layout;

import java.util.Objects;

import helpers.PermissionRequester;

public final class HomeDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public HomeDialogListener(Home_screen_layout activity) {
        this.kind = 0;
        this.target = activity;
    }

    public HomeDialogListener(DialogInterface.OnClickListener listener) {
        this.kind = 1;
        this.target = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Home_screen_layout activity = (Home_screen_layout) this.target;
                // Throws NullPointerException at once if the activity reference is null, before
                // anything else runs.
                Objects.requireNonNull(activity);
                // Negative shows the denied-explanation dialog. Its buttons go to
                // PermissionDialogListener kind 0, because the Home_screen_layout constructor is
                // the more specific overload.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    PermissionRequester permissionRequester = new PermissionRequester(activity);
                    Bundle bundle = new Bundle();
                    bundle.putString("permission_dialog_denied_title", activity.getString(R.string.permission_dialog_denied_title));
                    bundle.putString("permission_dialog_denied_msg", activity.getString(R.string.permission_dialog_denied_msg));
                    // The three bundle entries carry the denied-state title, message and flag
                    // under fixed keys passed to PermissionRequester.show.
                    bundle.putBoolean("permission_dialog_denied", true);
                    permissionRequester.show(bundle, null, new PermissionDialogListener(activity));
                } else {
                    activity.requestNotificationAccess();
                }
                return;
            default:
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) this.target;
                // Example: BUTTON_POSITIVE (-1) is forwarded, BUTTON_NEGATIVE (-2) is dropped.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    onClickListener.onClick(dialog, which);
                }
                return;
        }
    }
}
