/*
 * Keeps one activity's current dialog where other code can reach it. show builds the permission
 * prompt and stores it in dialog. StarClickListener later reads dialog and starViews to fill the
 * stars and close, so those fields must hold the rating dialog while its stars can be tapped.
 */
package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalvaro.whats.auto.responder.R;

import java.util.List;

/**
 * Shows the app's prompts on one activity: the permission explanation (show) and the rating
 * dialog, which MainFragment builds into dialog and starViews itself.
 */
public class PermissionRequester {

    public final Activity activity;
    /** The dialog on screen, or the last one shown. */
    public Dialog dialog;
    /** The rating dialog's stars, in order (1 to 5). */
    public List<AppCompatImageView> starViews;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Title and message come from "permission_dialog_title" / "permission_dialog_msg", or from the
     * "_denied_" keys when "permission_dialog_denied" is true. Both buttons go to listener
     * (positive, or -2 for negative). Without a cancel listener the dialog cannot be cancelled,
     * so the listener always decides.
     */
    public void show(Bundle texts, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnClickListener listener) {
        // A missing flag counts as false, so the first-request texts are the default.
        boolean denied = texts.getBoolean("permission_dialog_denied", false);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(texts.getString(denied ? "permission_dialog_denied_title" : "permission_dialog_title"));
        builder.setMessage(texts.getString(denied ? "permission_dialog_denied_msg" : "permission_dialog_msg"));
        builder.setPositiveButton(R.string.permission_dialog_allow, listener);
        builder.setNegativeButton(R.string.permission_dialog_not_now, listener);
        // A null cancel listener turns off back presses and outside taps, so only the two buttons
        // can close the dialog.
        builder.setCancelable(cancelListener != null);
        builder.setOnCancelListener(cancelListener);
        // Replaces the previous reference; an older dialog still on screen can no longer be
        // reached through this field.
        dialog = builder.show();
    }
}
