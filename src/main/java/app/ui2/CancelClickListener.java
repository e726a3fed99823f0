/*
 * Closes the dialog on click and writes nothing, so the stored mode message stays as it was.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

import com.zalvaro.whats.auto.responder.fragment.MainFragment;

/** "Cancel" of the mode message dialog: closes it without saving. The fragment is not used. */
public class CancelClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelClickListener(MainFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
