/*
 * Click handler for the auto-responder fragment whose action is chosen by kind: 0 calls
 * updateSelection(true), and any other value opens a dialog for typing a custom contact name. The
 * OK button gets no listener when the dialog is built; a DialogShowListener attaches the save
 * handler once the dialog is shown, when getButton can return the real button. Cancel just cancels
 * the dialog.
 */
package app.ui2;

import android.app.Activity;
import android.content.res.Resources;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalvaro.whats.auto.responder.R;

import util.NullChecks;

public final class AddContactClickListener implements View.OnClickListener {

    public final int kind;
    public final AutoResponderFragment fragment;

    public AddContactClickListener(AutoResponderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Each branch checks the fragment before using it, so a null fragment fails here
                // with the captured-outer name rather than deeper in the dialog code.
                NullChecks.checkParameterNotNull(fragment, "this$0");
                fragment.updateSelection(true);
                break;
            }
            default: {
                NullChecks.checkParameterNotNull(fragment, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                builder.setTitle(R.string.add_custom_contact);
                EditText textField = new EditText(fragment.getActivity());
                textField.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                DisplayMetrics metrics = null;
                // A null listener is passed here because the save handler is installed on the
                // button in onShow, replacing the default click handling.
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setNegativeButton(android.R.string.cancel, DialogCancelListener.INSTANCE);
                AlertDialog dialog = builder.create();
                // Display metrics are read only when the fragment is attached to an activity that
                // has resources.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        metrics = resources.getDisplayMetrics();
                    }
                }


                // 16dp at density 3.0 gives 48 px of padding.
                int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, metrics);

                // The same pixel padding is applied on the left and right of the text field, with
                // none at the top or bottom.
                dialog.setView(textField, value, 0, value, 0);
                // The listener receives the dialog, the text field and this fragment, so the save
                // handler can read the typed name and dismiss the dialog.
                dialog.setOnShowListener(new DialogShowListener(dialog, textField, fragment));
                dialog.show();
                break;
            }
        }
    }
}
