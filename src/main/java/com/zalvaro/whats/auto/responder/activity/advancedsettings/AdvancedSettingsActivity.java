package com.zalvaro.whats.auto.responder.activity.advancedsettings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

import dialog.DialogBuilder;

/**
 * Contact-based reply: hosts ContactSelectorFragment. Without the contacts permission it first
 * explains why it is needed, and OK asks for it; once granted, the contacts are read.
 */
public class AdvancedSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            new DialogBuilder(this)
                    .setTitle(R.string.contacts_permission_title)
                    .setMessage(R.string.contacts_permission_msg)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, ContactSelectorFragment.CODE))
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ContactSelectorFragment.CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((ContactSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.contactSelector)).updateSelection(true);
        }
    }
}
