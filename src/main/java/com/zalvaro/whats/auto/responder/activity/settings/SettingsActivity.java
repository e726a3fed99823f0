/*
 * Only sets activity_settings as the content; all the screen's behaviour lives in the fragments
 * and views that layout declares.
 */
package com.zalvaro.whats.auto.responder.activity.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvaro.whats.auto.responder.R;

/** Settings: the contact selection (AutoResponderFragment) and the donation options. */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
