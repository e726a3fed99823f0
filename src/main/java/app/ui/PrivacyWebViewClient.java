/*
 * Drives the PrivacyPolicy screen's loading indicator from WebView events: the progress bar
 * appears when a page starts and hides when it finishes or a request fails, and each change asks
 * the activity to rebuild its options menu. Every link navigation is loaded back into the
 * activity's own WebView.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvaro.whats.auto.responder.activity.PrivacyPolicy;

public class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyPolicy activity;

    public PrivacyWebViewClient(PrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        activity.invalidateOptionsMenu();
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        activity.webView.loadUrl(url);
        // Returning true tells the WebView the host handled the URL; the loadUrl call above is
        // what performs the navigation.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.progressBar.setVisibility(View.GONE);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.invalidateOptionsMenu();

    }
}
