package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import adapters.IgnoredContactAdapter;
import adapters.SpecificContactAdapter;

/**
 * Adds a phone number to the specific or ignored contact list, chosen by contactType. Any other
 * type does nothing.
 */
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
        // The type match is case-insensitive.
        if (contactType.equalsIgnoreCase("SpeContact")) {
            // Exactly 10 characters of the raw, untrimmed text are required. Anything else shows
            // the error and keeps the dialog open.
            if (input.length() == 10) {
                String number = input.getText().toString().trim();

                activity.specificContacts.add(number);
                // This always holds right after an add, so the adapter is rebuilt and the list is
                // shown.
                if (activity.specificContacts.size() > 0) {
                    if (activity.noSpecificContactsView.getVisibility() == View.VISIBLE) {
                        activity.noSpecificContactsView.setVisibility(View.GONE);
                    }
                    activity.specificContactAdapter = new SpecificContactAdapter(activity.specificContacts, activity);
                    activity.specificContactRecyclerView.setAdapter(activity.specificContactAdapter);
                    activity.specificContactRecyclerView.setVisibility(View.VISIBLE);
                    activity.specificContactAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            } else {
                input.setError(activity.getResources().getString(R.string.enter_valid_number));
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_valid_number), Toast.LENGTH_SHORT).show();
            }
        } else if (contactType.equalsIgnoreCase("IgnoreContact")) {
            if (input.length() == 10) {
                String number = input.getText().toString().trim();

                activity.ignoredContacts.add(number);

                if (activity.ignoredContacts.size() > 0) {
                    if (activity.noIgnoredContactsView.getVisibility() == View.VISIBLE) {
                        activity.noIgnoredContactsView.setVisibility(View.GONE);
                    }

                    // The ignored-contact adapter is kept local, unlike the specific one stored on
                    // the activity.
                    IgnoredContactAdapter adapter = new IgnoredContactAdapter(activity.ignoredContacts, activity);
                    activity.ignoredContactRecyclerView.setAdapter(adapter);
                    activity.ignoredContactRecyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            } else {
                input.setError(activity.getResources().getString(R.string.enter_valid_number));
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_valid_number), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
