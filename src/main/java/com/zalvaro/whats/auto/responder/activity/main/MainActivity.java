/*
 * Only sets activity_main as the content; the fragment and app bar inside that layout do the rest.
 */
package com.zalvaro.whats.auto.responder.activity.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvaro.whats.auto.responder.R;

/** The main settings screen: MainFragment under the app bar, whose menu leads to SettingsActivity. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
