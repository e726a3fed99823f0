/*
 * Validates the typed name, adds it to the custom-name set in AppPreferences.prefs, then calls
 * updateSelection(false) on the fragment before closing the dialog.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

import java.util.HashSet;
import java.util.Set;

import o6.AppPreferences;

/**
 * OK of the custom contact dialog (of ContactSelectorFragment or its AutoResponderFragment): adds
 * the name to the custom names the engine's contact filter reads and closes. An empty name is
 * refused and the dialog stays open.
 */
public class SaveClickListener implements View.OnClickListener {

    public final EditText input;
    public final ContactSelectorFragment fragment;
    public final AlertDialog dialog;

    public SaveClickListener(EditText input, ContactSelectorFragment fragment, AlertDialog dialog) {
        this.input = input;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimmed first, so a name made only of spaces counts as empty and is refused.
        String name = input.getText().toString().trim();
        if (name.isEmpty()) {
            input.setError(fragment.getString(R.string.enter_contact_name));
            return;
        }
        // Copied into a new set because a set returned by getStringSet must not be modified.
        // Adding a name that is already there leaves the set unchanged.
        Set<String> names = new HashSet<>(AppPreferences.prefs.getStringSet(ContactSelectorFragment.KEY_CUSTOM_NAMES, new HashSet<>()));
        names.add(name);
        AppPreferences.prefs.edit().putStringSet(ContactSelectorFragment.KEY_CUSTOM_NAMES, names).apply();
        fragment.updateSelection(false);
        dialog.dismiss();
    }
}
