/*
 * Handles button presses in the main fragment's permission dialogs. With kind 0, a negative answer
 * opens a second "denied" dialog through PermissionRequester, whose buttons are handled by a
 * kind-1 listener. With any other kind, a negative answer refreshes the fragment's toggles. In
 * both kinds, every other button goes to the notification settings.
 */
package app.ui2;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import helpers.PermissionRequester;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainFragment fragment;

    public MainDialogClickListener(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch (kind) {
            case 0: {
                // Any button but the negative one, positive or neutral, goes to the notification
                // settings.
                if (button == DialogInterface.BUTTON_NEGATIVE) {
                    PermissionRequester permissionRequester =
                            new PermissionRequester(fragment.activity);

                    // The bundle carries the denied title and message as resolved strings, plus a
                    // flag marking the dialog as the denied variant.
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            "permission_dialog_denied_title",
                            fragment.getString(R.string.permission_dialog_denied_title));
                    bundle.putString(
                            "permission_dialog_denied_msg",
                            fragment.getString(R.string.permission_dialog_denied_msg));
                    bundle.putBoolean("permission_dialog_denied", true);
                    permissionRequester.show(
                            bundle,
                            null,
                            new MainDialogClickListener(
                                    fragment, 1));
                    // Both branches break, so case 0 never falls through into the default
                    // handling.
                    break;

                } else {
                    fragment.openNotificationSettings();
                    break;
                }
            }
            default: {
                // A refusal in the follow-up dialog only refreshes the toggles so they show the
                // current state.
                if (button == DialogInterface.BUTTON_NEGATIVE) {
                    fragment.refreshToggles();
                } else {
                    fragment.openNotificationSettings();
                }
                break;
            }
        }
    }}
