/*
 * Saves the trimmed mode message under KEYS[position] and copies it into the matching static
 * TextView of MainFragment. KEYS and the rows array share one order, so position picks both. A
 * position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import o6.AppPreferences;

/**
 * "Update" of the mode message dialog: saves the text for position (0 DND, 1 silent, 2 charge,
 * 3 lock) under the key MainFragment reads, shows it in the row and closes. An empty text is
 * refused and the dialog stays open.
 */
public class UpdateClickListener implements View.OnClickListener {

    public static final String[] KEYS = {"DNDmsg", "Silentmsg", "Chargemsg", "Lockmsg"};

    public final MainFragment fragment;
    public final EditText input;
    public final Dialog dialog;
    public final int position;

    public UpdateClickListener(MainFragment fragment, EditText input, Dialog dialog, int position) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String message = input.getText().toString().trim();
        if (message.isEmpty()) {
            input.setError(fragment.getString(R.string.plz_enter_msg));
            return;
        }
        // For example, position 2 writes Chargemsg and then sets chargeMessageText to the same
        // text.
        AppPreferences.prefs.edit().putString(KEYS[position], message).apply();
        // Built on each click from MainFragment's static fields, so it updates whatever views
        // those fields hold at that moment.
        TextView[] rows = {MainFragment.dndMessageText, MainFragment.silentMessageText,
                MainFragment.chargeMessageText, MainFragment.lockMessageText};
        rows[position].setText(message);
        dialog.dismiss();
    }
}
