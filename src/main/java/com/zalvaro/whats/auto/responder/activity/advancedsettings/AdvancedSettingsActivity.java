package com.zalvaro.whats.auto.responder.activity.advancedsettings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvaro.whats.auto.responder.R;

/** Contact-based reply: hosts ContactSelectorFragment. */
public class AdvancedSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
    }
}
