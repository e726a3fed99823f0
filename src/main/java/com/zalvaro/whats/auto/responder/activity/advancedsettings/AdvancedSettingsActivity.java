/*
 * Shows the contact selection layout. When READ_CONTACTS is not yet granted, it opens the
 * PermissionRequester explainer, whose listeners make the actual request. The result arrives in
 * onRequestPermissionsResult, which matches ContactSelectorFragment.CODE. On a grant it tells the
 * fragment found by R.id.contactSelector to reload with updateSelection(true).
 */
package com.zalvaro.whats.auto.responder.activity.advancedsettings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

import app.ui.HomeDialogListener;
import app.ui.PermissionDialogListener;
import helpers.PermissionRequester;

/**
 * Contact-based reply: hosts ContactSelectorFragment. Without the contacts permission it first
 * explains why it is needed, and "allow" asks for it; once granted, the contacts are read.
 */
public class AdvancedSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
        // The contact list needs READ_CONTACTS: "allow" asks for it, "not now" is swallowed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Bundle texts = new Bundle();
            texts.putString("permission_dialog_title", getString(R.string.contacts_permission_title));
            texts.putString("permission_dialog_msg", getString(R.string.contacts_permission_msg));
            new PermissionRequester(this).show(texts, null, new HomeDialogListener(new PermissionDialogListener(this)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted, so the length check must come
        // before reading index 0. Only the first result is looked at.
        if (requestCode == ContactSelectorFragment.CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((ContactSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.contactSelector)).updateSelection(true);
        }
    }
}
