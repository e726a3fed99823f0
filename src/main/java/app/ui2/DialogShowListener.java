/*
 * Runs when an add-contact dialog appears and wires its positive button to a SaveClickListener
 * that carries the input field, the owning fragment and the dialog. The constructor overload that
 * was used decides kind: 0 for a ContactSelectorFragment owner and 1 for an AutoResponderFragment
 * owner. onShow casts owner back according to kind. The button is fetched at show time because
 * AlertDialog only has its buttons once it is shown.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

import util.NullChecks;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Typed as Object so one field can hold either fragment type; kind records which cast is
     * valid.
     */
    public final Object owner;
    public final AlertDialog dialog;
    public final EditText input;
    /**
     * Fixed by the constructor and never changed, so the cast in onShow always matches the stored
     * owner.
     */
    public final int kind;

    public DialogShowListener(AlertDialog dialog, EditText textField, ContactSelectorFragment fragment) {
        this.dialog = dialog;
        this.input = textField;
        this.owner = fragment;
        this.kind = 0;
    }

    public DialogShowListener(AlertDialog dialog, EditText textField, AutoResponderFragment fragment) {
        this.dialog = dialog;
        this.input = textField;
        this.owner = fragment;
        this.kind = 1;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                ContactSelectorFragment fragment = (ContactSelectorFragment) owner;
                NullChecks.checkParameterNotNull(dialog, "$dialog");
                NullChecks.checkParameterNotNull(input, "$input");
                NullChecks.checkParameterNotNull(fragment, "this$0");
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Setting the listener directly on the button replaces the dialog's default
                // handling, so a click does not dismiss the dialog on its own.
                button.setOnClickListener(new SaveClickListener(input, fragment, dialog));
                break;
            }
            case 1: {
                AutoResponderFragment fragment = (AutoResponderFragment) owner;
                NullChecks.checkParameterNotNull(dialog, "$dialog");
                NullChecks.checkParameterNotNull(input, "$input");
                NullChecks.checkParameterNotNull(fragment, "this$0");
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // After the cast, the AutoResponderFragment overload of SaveClickListener is
                // chosen by the static type.
                button.setOnClickListener(new SaveClickListener(input, fragment, dialog));
                break;
            }
        }
    }
}
