/*
 * Click handler for the contact selector fragment, whose action is chosen by kind: 0 calls
 * updateSelection(true), and any other value opens a dialog asking for a custom contact name. The
 * OK button is created without a listener; DialogShowListener attaches a SaveClickListener when
 * the dialog appears, so the save logic decides itself when to close it. Cancel goes to the shared
 * DismissCancelListener, which cancels the dialog.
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
import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

import util.NullChecks;

public final class ContactSelectorClickListener implements View.OnClickListener {

    public final int kind;
    public final ContactSelectorFragment fragment;

    public ContactSelectorClickListener(ContactSelectorFragment contactSelectorFragment, int kind) {
        this.kind = kind;
        this.fragment = contactSelectorFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The fragment is checked in each branch, so a null fragment fails at once with
                // the name "this$0".
                NullChecks.checkParameterNotNull(fragment, "this$0");
                fragment.updateSelection(true);
                break;
            default:
                NullChecks.checkParameterNotNull(fragment, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                builder.setTitle(R.string.add_custom_contact);
                EditText textField = new EditText(fragment.getActivity());
                // Text class combined with the person-name variation, so the keyboard is suited to
                // typing names.
                textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                DisplayMetrics metrics = null;
                // OK is given no listener at build time; the click behaviour is attached in
                // onShow.
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setNegativeButton(android.R.string.cancel, DismissCancelListener.INSTANCE);
                AlertDialog dialog = builder.create();
                // The metrics lookup is skipped when the fragment has no activity, for example
                // before it is attached.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        metrics = resources.getDisplayMetrics();
                    }

                }
                // 16dp at density 2.0 gives 32 px of padding.
                int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, metrics);

                // The computed padding is used on both horizontal sides of the field, with zero
                // vertical padding.
                dialog.setView(textField, value, 0, value, 0);
                // This overload records kind 0, so onShow casts the owner back to a
                // ContactSelectorFragment.
                dialog.setOnShowListener(new DialogShowListener(dialog, textField, fragment));
                dialog.show();
                break;

        }
    }
}
