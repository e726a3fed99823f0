/*
 * Sends the user to the app's store page through Home_screen_layout.rateApp, then dismisses the
 * update dialog so it does not remain behind when the user comes back.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.zalvaro.whats.auto.responder.activity.Home_screen_layout;

/** The "Update" button of the update dialog: opens the app's store page and closes the dialog. */
public class UpdateAppClickListener implements View.OnClickListener {
    public final Home_screen_layout activity;
    public final Dialog dialog;

    public UpdateAppClickListener(Home_screen_layout activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Home_screen_layout.rateApp(activity);
        dialog.dismiss();
    }
}
