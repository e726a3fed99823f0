/*
 * Builds the settings menu. It applies the saved language, inflates six action rows and a back
 * button, and chooses one of two ad setups from MainFragment.adProvider: with "1" it loads a b2
 * banner sized to the screen width plus an l2 interstitial, and with any other value a Facebook
 * banner plus a Facebook interstitial. Every row handler shares clickCount, clickLimit and
 * lastAction with the interstitial callbacks, so a tap either runs the row's static helper
 * directly or shows an ad instead. The static helpers fire intents for the Play Store, Gmail
 * feedback, sharing and the developer page, or start an in-app review task.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.play.core.review.ReviewInfo;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import analytics.AnalyticsInitializer;

import app.tasks.CompleteDispatcher;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.TaskSource;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Settings menu screen. Each row counts taps. When the count reaches clickLimit, the row shows
 * the loaded interstitial (interstitialAd.d, or fbInterstitialAd.show); otherwise it runs its own
 * action. lastAction records which row was tapped last, and the ad's dismissal runs its action.
 */
public class Menu_activity extends AppCompatActivity {
    public ImageView backButton;
    public RelativeLayout privacyLayout, dontWorkLayout, rateUsLayout, shareAppLayout, feedbackLayout, ourAppLayout;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    /**
     * Replaced with a new instance on every requestInAppReview call.
     */
    public b5.d_2 reviewManager;
    public ReviewInfo reviewInfo;
    public FrameLayout adContainer;
    /**
     * Stays null until MenuClickListener.b stores a loaded ad. While it is null, a row at the
     * limit falls through to the Facebook check and then to its own action.
     */
    public l2.a_2 interstitialAd = null;
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * clickCount starts at 1, so with clickLimit 3 the first ad comes on the third tap. Taps one
     * and two raise the count to 2 and 3, and the third tap finds 3 == 3.
     */
    public int clickCount = 1, clickLimit = 3;
    /**
     * Each row writes its tag here before deciding between action and ad, so the tag names the
     * most recently tapped row when a dismissal callback reads it.
     */
    public String lastAction;
    public AdView fbBannerAd;
    public b2.h_2 bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it. The locale steps
        // below also come before inflation so that strings resolve in the saved language.
        setTheme(R.style.No_Actionbar_theme);
        String languageToLoad = AppUtils.getLanguage(Menu_activity.this);
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.menu_activity_layout);
        backButton = findViewById(R.id.imgBack);

        // Copied once per creation, so a later change to Home_screen_layout's static value does
        // not affect a menu that is already open.
        clickLimit = Home_screen_layout.clickLimit;

        privacyLayout = findViewById(R.id.relPrivacy);
        dontWorkLayout = findViewById(R.id.relDontWork);
        rateUsLayout = findViewById(R.id.relRateUs);
        shareAppLayout = findViewById(R.id.relShareApp);
        feedbackLayout = findViewById(R.id.relFeedback);
        ourAppLayout = findViewById(R.id.relOurApp);

        adContainer = findViewById(R.id.adContainerView);

        AppUtils.logScreen(Menu_activity.this, "Menu Screen activity");
        new AnalyticsInitializer(getApplicationContext());

        prefs = getSharedPreferences("MYPREF", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if (MainFragment.adProvider.equalsIgnoreCase("1")) {

            bannerAd = new b2.h_2(this);
            bannerAd.setAdUnitId(getString(R.string.banner_ads_id));
            adContainer.addView(bannerAd);
            b2.e_2.a_2 builder = new b2.e_2.a_2();
            b2.e_2 adRequest = new b2.e_2(builder);

            // Determine the screen width (less decorations) to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts pixels to dp for the adaptive size. For example, 1080 px at density 2.75
            // gives 392.7, which the cast truncates to 392.
            int adWidth = (int) (widthPixels / density);

            // Get the adaptive ad size for that width.
            b2.f_2 adSize = b2.f_2.a(this, adWidth);

            // Set the ad size on the AdView and load the ad.
            bannerAd.setAdSize(adSize);
            bannerAd.a(adRequest);
            // Only this branch fills interstitialAd. In the other branch it stays null, and taps at
            // the limit use fbInterstitialAd instead.
            loadInterstitialAd();

        } else {
            // A fixed 50 dp tall banner, unlike the width-adapted size used in the other branch.
            fbBannerAd = new AdView(Menu_activity.this, getResources().getString(R.string.fb_banner_ads_id), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();
            loadFacebookInterstitial();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dontWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastAction = "doesntWork";
                AppUtils.logEvent(String.valueOf(dontWorkLayout.getId()), "Doesnt Work Help button");

                // At the limit clickCount is left unchanged, so when no ad is ready the fallback
                // runs and every later tap tries the ad again until one shows.
                if (clickCount != clickLimit) {
                    clickCount++;
                    startActivity(new Intent(Menu_activity.this, Help_Activity.class));
                } else {
                    // A non-null interstitialAd is shown with no readiness check, because it is
                    // only assigned in the load-success callback.
                    if (interstitialAd != null) {
                        interstitialAd.d(Menu_activity.this);
                    } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        startActivity(new Intent(Menu_activity.this, Help_Activity.class));
                    }
                }
            }
        });
        // Same count-or-ad pattern as the help row; only the tag and the fallback action differ.
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastAction = "privacy";
                AppUtils.logEvent(String.valueOf(privacyLayout.getId()), "privacy button");

                if (clickCount != clickLimit) {
                    clickCount++;
                    startActivity(new Intent(Menu_activity.this, PrivacyPolicy.class));
                } else {
                    if (interstitialAd != null) {
                        interstitialAd.d(Menu_activity.this);
                    } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        startActivity(new Intent(Menu_activity.this, PrivacyPolicy.class));
                    }
                }
            }
        });
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastAction = "rateUs";
                AppUtils.logEvent(String.valueOf(rateUsLayout.getId()), "rateUs button");

                if (clickCount != clickLimit) {
                    clickCount++;
                    // Rate us starts an in-app review task rather than opening the Play Store
                    // page.
                    requestInAppReview(Menu_activity.this);
                } else {
                    if (interstitialAd != null) {
                        interstitialAd.d(Menu_activity.this);
                    } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        requestInAppReview(Menu_activity.this);
                    }
                }
            }
        });
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastAction = "feedBack";
                AppUtils.logEvent(String.valueOf(feedbackLayout.getId()), "app feedBack button");

                if (clickCount != clickLimit) {
                    clickCount++;
                    sendFeedback(Menu_activity.this);
                } else {
                    if (interstitialAd != null) {
                        interstitialAd.d(Menu_activity.this);
                    } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        sendFeedback(Menu_activity.this);
                    }
                }

            }
        });
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastAction = "shareApp";
                AppUtils.logEvent(String.valueOf(shareAppLayout.getId()), "share app button");
                if (clickCount != clickLimit) {
                    clickCount++;
                    shareApp(Menu_activity.this);
                } else {
                    if (interstitialAd != null) {
                        interstitialAd.d(Menu_activity.this);
                    } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        shareApp(Menu_activity.this);
                    }
                }
            }
        });
        ourAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastAction = "ourApp";
                AppUtils.logEvent(String.valueOf(ourAppLayout.getId()), "Our app button");
                if (clickCount != clickLimit) {
                    clickCount++;
                    openDeveloperPage(Menu_activity.this);
                } else {
                    if (interstitialAd != null) {
                        interstitialAd.d(Menu_activity.this);
                    } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        openDeveloperPage(Menu_activity.this);
                    }
                }
            }
        });
    }

    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        String uri = "market://details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        PackageManager manager = context.getPackageManager();
        boolean activityFound = false;

        for (ResolveInfo info : manager.queryIntentActivities(intent, 0)) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                activityFound = true;
                break;
            }
        }

        // Reached when no matching com.android.vending activity was found; the same details page
        // is then opened over https in whatever handles web links.
        if (!activityFound) {
            uri = "https://play.google.com/store/apps/details?id=" + packageName;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }

    }

    /**
     * setPackage limits the send to Gmail's activities, and the subject uses the localized
     * app_name so it follows the saved language.
     */
    public static void sendFeedback(Menu_activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        intent.setPackage("com.google.android.gm");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + activity.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
        activity.startActivity(Intent.createChooser(intent, "Send Feedback:"));

    }

    /**
     * Shares a plain-text description ending in the app's store link through the system chooser,
     * so the user picks the target app.
     */
    public static void shareApp(Menu_activity activity) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareText = activity.getResources().getString(R.string.app_name) + ": " +
                "this app are sends an automated reply to everyone contacting you on WhatsApp " + "This app are fully free." + " " +
                "INSTALL using below link" + "\n\nINSTALL NOW :- \n " + "https://play.google.com/store/apps/details?id=com.zalvaro.whats.auto.responder";

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Builds a fresh review manager on the application context, falling back to the activity
     * itself when that is null. The resulting review-info task either fails at once or is driven
     * by a TaskSource, and in both cases RateAppReviewCallback receives the outcome on the main
     * thread.
     */
    public static void requestInAppReview(Menu_activity activity) {
        Context appContext = activity.getApplicationContext();
        if (appContext == null) {
            appContext = activity;
        }

        activity.reviewManager = new b5.d_2(new b5.h_2(appContext));
        b5.h_2 reviewService = activity.reviewManager.a;
        z4.f_2 logger = b5.h_2.c;
        logger.d("requestInAppReview (%s)", reviewService.b);

        Task reviewInfoTask;
        // When the service's a field is null, no request is made and the task is created already
        // holding the w4.a_2(-1, 1) exception.
        if (reviewService.a == null) {
            // Without the official Play Store the review task fails right away.
            logger.b("Play Store app is either not installed or not the official version");
            w4.a_2 reviewError = new w4.a_2(-1, 1);
            reviewInfoTask = new Task<>();
            reviewInfoTask.setException(reviewError);
        } else {
            TaskSource taskSource = new TaskSource();
            // The same taskSource is passed twice to reviewService.a.b; the task it exposes is the
            // one the callback below listens to.
            reviewService.a.b(new b5.f_2(reviewService, taskSource, taskSource), taskSource);
            reviewInfoTask = taskSource.task;
        }

        RateAppReviewCallback reviewCallback = new RateAppReviewCallback(activity);
        Executor executor = TaskExecutors.mainThreadExecutor;
        // The listener is added before notifyListeners so that the notification reaches it. On the
        // failure path the task already holds its exception at that point.
        reviewInfoTask.listeners.add(new CompleteDispatcher(executor, reviewCallback));
        reviewInfoTask.notifyListeners();
    }

    /**
     * Opens the developer page in whatever handles the URL. If nothing does, the
     * ActivityNotFoundException becomes a short something_wrong toast instead of a crash.
     */
    public static void openDeveloperPage(Menu_activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts an l2 load with a fresh empty request; the result arrives in a new MenuClickListener.
     */
    public final void loadInterstitialAd() {
        b2.e_2.a_2 builder = new b2.e_2.a_2();
        b2.e_2 adRequest = new b2.e_2(builder);
        l2.a_2.a(Menu_activity.this, getResources().getString(R.string.interstitial_ads_id), adRequest, new MenuClickListener());
    }

    /** The interstitial load callback; MenuItemNavAction reaches the screen through outer. */
    public class MenuClickListener extends l2.b_2 {
        public final Menu_activity outer = Menu_activity.this;

        @Override
        public void a(b2.k_2 adError) {
        }

        @Override
        public void b(Object loadedAd) {
            Menu_activity.this.interstitialAd = (l2.a_2) loadedAd;
            // Here this is the load callback, not the activity.
            Menu_activity.this.interstitialAd.b(new MenuItemNavAction(this));
        }
    }

    /**
     * Only onInterstitialDismissed acts. It runs the tapped row's action, resets clickCount to 0
     * and starts a new load.
     */
    public final void loadFacebookInterstitial() {
        // Instantiate a InterstitialAd object.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitialId));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (lastAction.equalsIgnoreCase("doesntWork")) {
                    startActivity(new Intent(Menu_activity.this, Help_Activity.class));
                } else if (lastAction.equalsIgnoreCase("privacy")) {
                    startActivity(new Intent(Menu_activity.this, PrivacyPolicy.class));
                } else if (lastAction.equalsIgnoreCase("rateUs")) {
                    requestInAppReview(Menu_activity.this);
                } else if (lastAction.equalsIgnoreCase("feedBack")) {
                    sendFeedback(Menu_activity.this);
                } else if (lastAction.equalsIgnoreCase("shareApp")) {
                    shareApp(Menu_activity.this);
                } else if (lastAction.equalsIgnoreCase("ourApp")) {
                    openDeveloperPage(Menu_activity.this);
                }
                // Resetting to 0 rather than 1 lengthens later cycles. With clickLimit 3, taps
                // take the count 0→1→2→3 running their actions, and only the fourth tap shows the
                // ad.
                clickCount = 0;
                // A fresh instance replaces the dismissed one and starts loading, so a later tap
                // at the limit can show an ad again.
                loadFacebookInterstitial();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }
        };

        // Loads the instance just assigned. Until it finishes, isAdLoaded reads false and rows at
        // the limit run their own action.
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
}
