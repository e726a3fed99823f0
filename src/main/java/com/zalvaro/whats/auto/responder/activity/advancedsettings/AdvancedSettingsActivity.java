package com.zalvaro.whats.auto.responder.activity.advancedsettings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvaro.whats.auto.responder.R;

import app.ui.HomeDialogListener;
import app.ui.PermissionDialogListener;
import helpers.PermissionRequester;

/** Contact-based reply: hosts ContactSelectorFragment. */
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
}
