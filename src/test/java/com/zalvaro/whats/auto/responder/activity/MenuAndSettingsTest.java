/*
 * Robolectric tests that drive the settings screen, the menu, the help pager and the
 * privacy-policy page by clicking their views, then check the preferences, notifications, toasts
 * and started intents that result. Preferences written by one screen are read back by a fresh
 * instance within the same test, and Home_screen_layout.clickLimit is set before each test because
 * the menu copies it when created. tearDown puts back the static flags some tests flip, so later
 * tests start from the same defaults. The helpers idle the main looper, pop the next started
 * intent and unwrap chooser intents.
 */
package com.zalvaro.whats.auto.responder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import o6.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {
    /**
     * Set fresh in setUp and used for system services, strings and the package name.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the menu copies Home's limit at creation: every third tap reaches the gate
        Home_screen_layout.clickLimit = 3;
    }

    @After
    public void tearDown() {
        // These static values belong to no activity, so a test that changes them would otherwise
        // change the defaults that later tests rely on: no load succeeds, provider "1", the last
        // flag false.
        l2.a_2.nextLoadSucceeds = false;
        com.facebook.ads.InterstitialAd.nextLoadSucceeds = false;
        MainFragment.adProvider = "1";
        b5.h_2.storeAvailable = false;
    }

    /**
     * Runs every task queued on the main looper, so posted work such as showing a dialog or a
     * review callback has finished before the assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent Robolectric recorded as started from this activity; it is null when
     * nothing was started, which the tests use to prove a tap opened nothing.
     */
    static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts that the intent is a chooser wrapper and returns the intent it wraps, so the real
     * action, type and extras can be checked.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsSaveRestoreAndOpenTheirScreens() {
        AppPreferences settings = AppPreferences.get(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Home offline, so that it makes no update check
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Home is kept alive so that its reaction to a language change can be seen when it
        // resumes.
        ActivityController<Home_screen_layout> homeController = Robolectric.buildActivity(Home_screen_layout.class).setup();
        App_Setting_Activity screen = Robolectric.buildActivity(App_Setting_Activity.class).setup().get();
        // Start state: English, and the status shows disabled because the package is not yet
        // exempt from battery optimization.
        assertEquals("English", App_Setting_Activity.languageNameView.getText().toString());
        assertEquals(app.getString(R.string.disable), App_Setting_Activity.dosModeStatus.getText().toString());

        // Turning keep-alive on posts exactly one notification; turning it off on the reopened
        // screen removes it again.
        screen.alwaysOnNotiSwitch.performClick();
        assertTrue(settings.isKeepAliveEnabled());
        assertEquals(1, shadowOf(notifications).size());
        screen.replyNotiSwitch.performClick();
        screen.groupReplySwitch.performClick();
        screen.attributionCheckBox.performClick();
        assertTrue(settings.isShowReplyNotification());
        assertTrue(settings.isGroupReplyEnabled());

        // A new instance reads the saved preferences, so all four controls must come back checked.
        App_Setting_Activity reopened = Robolectric.buildActivity(App_Setting_Activity.class).setup().get();
        assertTrue(reopened.alwaysOnNotiSwitch.isChecked());
        assertTrue(reopened.replyNotiSwitch.isChecked());
        assertTrue(reopened.groupReplySwitch.isChecked());
        assertTrue(reopened.attributionCheckBox.isChecked());
        reopened.alwaysOnNotiSwitch.performClick();
        assertFalse(settings.isKeepAliveEnabled());
        assertEquals(0, shadowOf(notifications).size());
        reopened.attributionCheckBox.performClick();
        // The default passed here is true, so reading false proves the second click actually wrote
        // the key.
        assertFalse(AppPreferences.prefs.getBoolean("pref_is_append_WaAutoreply_attribution", true));

        // the language dialog: a pick saves it, shows its name and closes; Home restarts in it
        reopened.languageLayout.performClick();
        idle();
        // languageDialog and languageNameView are static fields, so they are read from the class
        // and point to the views of the most recently used screen.
        RecyclerView languages = App_Setting_Activity.languageDialog.findViewById(R.id.recLanguageList);
        assertEquals(2, languages.getAdapter().getItemCount());
        // Row 1 is the second of the two languages; picking it saves the choice, renames the label
        // and closes the dialog.
        languages.getChildAt(1).performClick();
        assertEquals("español", App_Setting_Activity.languageNameView.getText().toString());
        assertFalse(App_Setting_Activity.languageDialog.isShowing());
        Home_screen_layout home = homeController.get();
        // Resuming Home after the pick makes it finish itself and start a new Home, which runs in
        // the new locale and shows its label in Spanish.
        homeController.pause().resume();
        assertTrue(home.isFinishing());
        Intent restart = next(home);
        assertEquals(Home_screen_layout.class.getName(), restart.getComponent().getClassName());
        assertEquals("es", Locale.getDefault().getLanguage());
        Home_screen_layout restarted = Robolectric.buildActivity(Home_screen_layout.class, restart).setup().get();
        assertEquals("Iniciar respuesta automática", restarted.txtServicePos.getText().toString());

        // The auto-start text opens the system details screen for this app.
        reopened.autoStartText.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(reopened).getAction());
        // While not exempt, the performance row asks the system to exempt this package, with the
        // package URI as data.
        reopened.performanceLayout.performClick();
        Intent request = next(reopened);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());

        // Once the package is exempt, a new screen shows enabled and keeps the saved language, and
        // the performance row starts nothing and only shows a toast.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        App_Setting_Activity exempt = Robolectric.buildActivity(App_Setting_Activity.class).setup().get();
        assertEquals(app.getString(R.string.enabled), App_Setting_Activity.dosModeStatus.getText().toString());
        assertEquals("español", App_Setting_Activity.languageNameView.getText().toString());
        exempt.performanceLayout.performClick();
        assertNull(next(exempt));
        assertEquals(app.getString(R.string.all_ready_enable), ShadowToast.getTextOfLatestToast());
        exempt.backButton.performClick();
        assertTrue(exempt.isFinishing());
    }

    @Test
    public void menuRowsOpenTheirTargetsThroughTheAdGate() {
        // The menu takes clickLimit 3 at creation, so the first two taps open their targets
        // directly.
        Menu_activity menu = Robolectric.buildActivity(Menu_activity.class).setup().get();
        menu.dontWorkLayout.performClick();
        assertEquals(Help_Activity.class.getName(), next(menu).getComponent().getClassName());
        menu.privacyLayout.performClick();
        assertEquals(PrivacyPolicy.class.getName(), next(menu).getComponent().getClassName());
        // the third tap reaches the gate; with no ad it goes straight on, and so do the taps after it
        menu.feedbackLayout.performClick();
        // chosen unwraps the chooser so the send intent and its first recipient can be checked.
        Intent mail = chosen(next(menu));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        menu.shareAppLayout.performClick();
        Intent share = chosen(next(menu));
        assertEquals("text/plain", share.getType());
        // The shared text carries the store page of this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.zalvaro.whats.auto.responder"));
        menu.ourAppLayout.performClick();
        assertTrue(next(menu).getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        // After five taps the counter sits at the limit, neither past it nor back at zero: with no
        // ad, passing the gate does not reset it.
        assertEquals(menu.clickLimit, menu.clickCount);
        // With checkActivities on, Robolectric rejects intents that no activity resolves, so the
        // store tap fails and the menu shows its error toast instead of crashing.
        shadowOf(app).checkActivities(true);
        menu.ourAppLayout.performClick();
        assertEquals(app.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        // with a test-filled interstitial, the tap at the gate shows it and its dismissal opens the row
        l2.a_2.nextLoadSucceeds = true;
        Menu_activity withAd = Robolectric.buildActivity(Menu_activity.class).setup().get();
        // Presetting the counter to the limit makes this single tap the gated one, without three
        // earlier taps.
        withAd.clickCount = withAd.clickLimit;
        withAd.privacyLayout.performClick();
        assertEquals(PrivacyPolicy.class.getName(), next(withAd).getComponent().getClassName());
        // Once the ad is dismissed and the row opened, the counter goes back to 0 and the used ad
        // reference is cleared.
        assertEquals(0, withAd.clickCount);
        assertNull(withAd.interstitialAd);
        withAd.backButton.performClick();
        assertTrue(withAd.isFinishing());

        // the other provider's filled interstitial likewise: shown at the gate, its dismissal opens the row
        MainFragment.adProvider = "2";
        com.facebook.ads.InterstitialAd.nextLoadSucceeds = true;
        Menu_activity withFbAd = Robolectric.buildActivity(Menu_activity.class).setup().get();
        // Same setup as above, with the second provider's ad loaded instead.
        withFbAd.clickCount = withFbAd.clickLimit;
        withFbAd.privacyLayout.performClick();
        assertEquals(PrivacyPolicy.class.getName(), next(withFbAd).getComponent().getClassName());
        assertEquals(0, withFbAd.clickCount);
    }

    @Test
    public void rateUsOpensTheStoreOrCompletesTheReviewOnce() {
        Menu_activity menu = Robolectric.buildActivity(Menu_activity.class).setup().get();
        // With the flag off, the row opens the store page by URL and writes no rateStatus.
        menu.rateUsLayout.performClick();
        idle();
        Intent store = next(menu);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("", menu.prefs.getString("rateStatus", ""));

        // With the flag on, each tap starts the review wrapper activity and nothing else until
        // that activity runs.
        b5.h_2.storeAvailable = true;
        for (int rating = 0; rating < 2; rating++) {
            menu.rateUsLayout.performClick();
            idle();
            Intent flow = next(menu);
            assertEquals(PlayCoreDialogWrapperActivity.class.getName(), flow.getComponent().getClassName());
            assertNull(next(menu));
            // Running the wrapper finishes the review flow, which saves rateStatus as Success and
            // then starts the store intents checked next.
            Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, flow).setup();
            idle();
            assertEquals("Success", menu.prefs.getString("rateStatus", ""));
            // the store's review dialog (market:) opens each time; after it the later rating opens the store page
            assertEquals(rating == 0 ? "market" : "https", next(menu).getScheme());
        }
        // only the first completion thanks
        assertEquals(app.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        // Two completions, yet only one toast in total.
        assertEquals(1, ShadowToast.shownToastCount());
        // One more market intent is still queued from the second round of the loop.
        assertEquals("market", next(menu).getScheme());
    }

    @Test
    public void helpPagesMoveTheIndicatorsAndBackCloses() {
        Help_Activity help = Robolectric.buildActivity(Help_Activity.class).setup().get();
        // Four pages, each with an indicator image and a step view.
        assertEquals(4, help.pager.getAdapter().getCount());
        ImageView[] indicators = {help.indicatorOne, help.indicatorTwo, help.indicatorThree, help.indicatorFour};
        View[] steps = {help.screenOne, help.screenTwo, help.screenThree, help.screenFour};
        // The order 2, 3, 1, 0 checks moves forward and backward, including back to the first
        // page.
        for (int page : new int[] {2, 3, 1, 0}) {
            help.pager.setCurrentItem(page);
            for (int i = 0; i < 4; i++) {
                // Indicators before the current page show the check mark and the rest the round
                // frame; for example on page 2, indicators 0 and 1 are checked, 2 and 3 are round,
                // and only step 2 is visible.
                int expected = i < page ? R.drawable.check_mark_bold : R.drawable.round_fram;
                assertEquals(expected, shadowOf(indicators[i].getDrawable()).getCreatedFromResId());
                assertEquals(i == page ? View.VISIBLE : View.GONE, steps[i].getVisibility());
            }
        }
        help.backButton.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsOnlineWithSpinnerAndTellsOffline() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView web = policy.webView;
        // The page is loaded as soon as the screen is created while a network is available.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("privacy_policy.html"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client callbacks are called directly, since the test WebView loads no real page; the
        // spinner shows on start and hides on finish.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, policy.progressBar.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, policy.progressBar.getVisibility());
        client.onPageStarted(web, url, null);
        // A hand-built main-frame request and a host-lookup error simulate a failed load while the
        // spinner is showing.
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        }, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        });
        // The error hides the spinner, just as a finished page does.
        assertEquals(View.GONE, policy.progressBar.getVisibility());
        // Returning true means the client handles the link itself, loading it into the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://policy.example/other.html"));
        assertEquals("https://policy.example/other.html", shadowOf(web).getLastLoadedUrl());
        // The toolbar home item finishes the screen.
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());

        // With no active network, a new screen loads no URL and only shows the connection toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PrivacyPolicy offline = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertNull(shadowOf(offline.webView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
    }
}
