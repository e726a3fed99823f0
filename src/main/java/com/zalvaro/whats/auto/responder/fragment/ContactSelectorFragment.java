/*
 * Builds the contact-filter screen over the shared preferences. onCreateView wires the switch and
 * the radio group straight to their keys, fills a multiple-choice list from the phone's contacts
 * and restores its checks through updateSelection. Every row tap calls saveSelectedContacts, which
 * rewrites the whole chosen set from the checked positions, so rows and saved names are matched by
 * position within contactNames. The refresh and add buttons go to ContactSelectorClickListener
 * with index 0 and 1.
 */
package com.zalvaro.whats.auto.responder.fragment;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zalvaro.whats.auto.responder.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.ui2.ContactSelectorClickListener;
import o6.AppPreferences;
import utils.PrefsUtil;

/**
 * The contact filter the engine applies to one-to-one chats: on/off, blacklist or whitelist, the
 * phone contacts chosen (needs READ_CONTACTS) and custom names.
 */
public class ContactSelectorFragment extends Fragment {

    /** Request code of the contacts permission, as PermissionDialogListener asks it. */
    public static final int CODE = 1;
    /**
     * Changing one of these key strings leaves any value saved under the old key unread.
     */
    public static final String KEY_FILTER_ON = "pref_reply_contacts";
    public static final String KEY_FILTER_TYPE = "pref_reply_contacts_type";
    public static final String KEY_SELECTED_NAMES = "pref_selected_contacts_names";
    public static final String KEY_CUSTOM_NAMES = "pref_reply_custom_names";
    public static final String BLACKLIST = "pref_blacklist";
    public static final String WHITELIST = "pref_whitelist";

    public SharedPreferences prefs;
    public ListView contactList;
    public TextView customNamesText;
    public final List<String> contactNames = new ArrayList<>();
    public ArrayAdapter<String> contactAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_selector, container, false);
        // Must run before the next line: AppPreferences.get is what sets the static prefs, which
        // is null until then.
        AppPreferences.get(requireContext());
        prefs = AppPreferences.prefs;

        SwitchMaterial filterSwitch = view.findViewById(R.id.contactFilterSwitch);
        filterSwitch.setChecked(prefs.getBoolean(KEY_FILTER_ON, false));
        filterSwitch.setOnCheckedChangeListener((button, isChecked) -> PrefsUtil.putBoolean(prefs, KEY_FILTER_ON, isChecked));

        RadioGroup typeGroup = view.findViewById(R.id.contactFilterType);
        // Any stored type other than WHITELIST, including none at all, checks the blacklist
        // button.
        typeGroup.check(WHITELIST.equals(prefs.getString(KEY_FILTER_TYPE, BLACKLIST)) ? R.id.radioWhitelist : R.id.radioBlacklist);
        typeGroup.setOnCheckedChangeListener((group, checkedId) ->
                prefs.edit().putString(KEY_FILTER_TYPE, checkedId == R.id.radioWhitelist ? WHITELIST : BLACKLIST).apply());

        contactList = view.findViewById(R.id.contactList);
        customNamesText = view.findViewById(R.id.customNamesText);
        // The adapter is backed by contactNames itself, so updateSelection refills that list in
        // place and then notifies the adapter.
        contactAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, contactNames);
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactList.setAdapter(contactAdapter);
        // Each tap saves the full set at once; no separate save step exists.
        contactList.setOnItemClickListener((parent, item, position, id) -> saveSelectedContacts());

        registerListeners(view.findViewById(R.id.refreshContacts), view.findViewById(R.id.addCustomContact));
        // Called only after the adapter is attached, because it sets checks by list position.
        updateSelection(true);
        return view;
    }

    public void registerListeners(View refreshButton, View addButton) {
        refreshButton.setOnClickListener(new ContactSelectorClickListener(this, 0));
        addButton.setOnClickListener(new ContactSelectorClickListener(this, 1));
    }

    /**
     * Shows the saved choice: the contacts (read from the phone again when reloadContacts) with
     * the chosen ones checked, and the custom names.
     */
    public void updateSelection(boolean reloadContacts) {
        if (reloadContacts) {
            contactNames.clear();
            contactNames.addAll(readContactNames());
            contactAdapter.notifyDataSetChanged();
        }
        // Saved names are matched by exact display name. A saved name with no row here stays
        // unchecked, and the next save drops it, since only checked rows are written.
        Set<String> selected = prefs.getStringSet(KEY_SELECTED_NAMES, new HashSet<>());
        for (int i = 0; i < contactNames.size(); i++) {
            contactList.setItemChecked(i, selected.contains(contactNames.get(i)));
        }
        // The TreeSet sorts the custom names for display, so a saved set of Bob and Ann shows as
        // "Ann, Bob".
        customNamesText.setText(TextUtils.join(", ", new TreeSet<>(prefs.getStringSet(KEY_CUSTOM_NAMES, new HashSet<>()))));
    }

    /** The display names are what chat notifications show as the sender. */
    public void saveSelectedContacts() {
        Set<String> names = new HashSet<>();
        SparseBooleanArray checked = contactList.getCheckedItemPositions();
        for (int i = 0; i < contactNames.size(); i++) {
            // Positions that were never checked read as false from the sparse array.
            if (checked.get(i)) {
                names.add(contactNames.get(i));
            }
        }
        // Replaces the stored set rather than merging, and hands over a new HashSet, never the set
        // that getStringSet returned.
        prefs.edit().putStringSet(KEY_SELECTED_NAMES, names).apply();
    }

    /** The phone's contact names in order, none without the contacts permission. */
    public List<String> readContactNames() {
        // The TreeSet sorts the names and folds duplicates, so two contacts both named Ann give
        // one row, and checking it selects both by name.
        TreeSet<String> names = new TreeSet<>();
        // Without READ_CONTACTS the list stays empty instead of the query failing.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = requireContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row with no display name has nothing to match a sender against, so it is
                    // skipped.
                    if (cursor.getString(0) != null) {
                        names.add(cursor.getString(0));
                    }
                }
                cursor.close();
            }
        }
        return new ArrayList<>(names);
    }
}
