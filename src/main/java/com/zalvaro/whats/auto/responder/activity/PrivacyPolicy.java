/*
 * Shows the privacy policy page in a WebView in the saved language, but only when AppUtils reports
 * the device online; otherwise it shows a check_connection toast and leaves the view empty. The
 * action bar's up arrow acts as a back press.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ui.PrivacyWebViewClient;

import com.zalvaro.whats.auto.responder.R;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

import java.util.Locale;

public class PrivacyPolicy extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each menu event is consumed, not only the up arrow.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String languageToLoad = AppUtils.getLanguage(PrivacyPolicy.this);
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_privacy_policy);

        // The null check covers themes without an action bar, where there is no up arrow to
        // enable.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = findViewById(R.id.progressbar);
        AppUtils.logScreen(PrivacyPolicy.this, " Privacy Policy ");
        if (AppUtils.isOnline(PrivacyPolicy.this)) {
            webView.setWebChromeClient(new PolicyChromeClient(this));
            webView.setWebViewClient(new PrivacyWebViewClient(this));
            // Clearing the cache, including disk files, and the history makes each visit fetch the
            // page anew, with no back entries from earlier loads.
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.loadUrl("https://policy.example/android/privacy/whats_auto_responder/privacy_policy.html");
        } else {

            Toast.makeText(PrivacyPolicy.this, getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public class PolicyChromeClient extends WebChromeClient {
        /**
         * Adds no overrides, so it behaves as a default WebChromeClient.
         */
        public PolicyChromeClient(Context context) {
        }

    }
}
