/*
 * Closes the dialog supplied at construction whenever the view it is attached to is clicked, with
 * no other effect.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.zalvaro.whats.auto.responder.activity.Exact_Match_Reply_List;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Exact_Match_Reply_List activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
