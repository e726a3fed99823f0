/*
 * Handles the add button of the contact dialog in Add_Massage_Activity, where contactType selects
 * which list receives the typed number: "SpeContact" for the specific-contact list and
 * "IgnoreContact" for the ignore list, matched case-insensitively. A valid entry is appended, the
 * empty-state image is hidden, a fresh adapter is attached and its list view made visible, and the
 * dialog is dismissed. Any other contactType makes the click do nothing.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import adapter.IgnoreContactAdapter;
import adapter.SpecificContactAdapter;

public class ContactAddClickListener implements View.OnClickListener {
    public final Add_Massage_Activity activity;
    public final String contactType;
    public final EditText input;
    public final Dialog dialog;

    public ContactAddClickListener(Add_Massage_Activity activity, String contactType, EditText input, Dialog dialog) {
        this.activity = activity;
        this.contactType = contactType;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (contactType.equalsIgnoreCase("SpeContact")) {
            // Exactly 10 characters of the trimmed text are required. Anything else shows the
            // error and keeps the dialog open.
            if (input.getText().toString().trim().length() == 10) {
                // Example: " 0123456789 " trims to ten characters and is stored without the
                // spaces; "+910123456789" has thirteen and is rejected.
                String number = input.getText().toString().trim();

                activity.specificContactList.add(number);
                if (activity.specificContactList.size() > 0) {
                    if (activity.imgEmptySpecificContact.getVisibility() == View.VISIBLE) {
                        activity.imgEmptySpecificContact.setVisibility(View.GONE);
                    }
                    // The adapter is rebuilt and stored on the activity; the ignore branch keeps
                    // its adapter only in a local variable.
                    activity.specificContactAdapter = new SpecificContactAdapter(activity.specificContactList, activity);
                    activity.recSpecificContact.setAdapter(activity.specificContactAdapter);
                    activity.recSpecificContact.setVisibility(View.VISIBLE);
                    activity.specificContactAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            } else {
                input.setError(activity.getResources().getString(R.string.enter_valid_number));
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_valid_number), Toast.LENGTH_SHORT).show();
            }
        } else if (contactType.equalsIgnoreCase("IgnoreContact")) {
            // Same ten-character rule as the specific branch; duplicates are not checked in either
            // list.
            if (input.getText().toString().trim().length() == 10) {
                String number = input.getText().toString().trim();

                activity.ignoreContactList.add(number);

                if (activity.ignoreContactList.size() > 0) {
                    if (activity.imgEmptyIgnoreContact.getVisibility() == View.VISIBLE) {
                        activity.imgEmptyIgnoreContact.setVisibility(View.GONE);
                    }

                    IgnoreContactAdapter adapter = new IgnoreContactAdapter(activity.ignoreContactList, activity);
                    activity.recIgnoreContact.setAdapter(adapter);
                    activity.recIgnoreContact.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            } else {
                // The error is shown both on the field and as a toast, and the dialog stays open
                // for correction.
                input.setError(activity.getResources().getString(R.string.enter_valid_number));
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_valid_number), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
