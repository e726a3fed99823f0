/*
 * When the countdown ends, hides the progress bar and moves from the splash screen to home. If the
 * application is an OpenAdsMAnager and the static SplashActivity.splashShown is still false,
 * navigation waits for the onComplete of the listener given to showAdIfAvailable. Otherwise it
 * happens at once. Both ad-manager paths set splashShown, so later finishes skip the ad.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        Application application = activity.getApplication();
        // Without the ads manager, go straight to the home screen
        if (!(application instanceof OpenAdsMAnager)) {
            // This path navigates without setting splashShown, so the flag stays as it was.
            Log.e("SplashActivity", "Failed to cast application to MyApplication.");
            activity.navigateToHome();
            return;
        }
        if (!SplashActivity.splashShown) {
            OpenAdsMAnager adsManager = (OpenAdsMAnager) application;
            adsManager.adManager.showAdIfAvailable(activity,
                    new OpenAdsMAnager.OnAdCompleteListener() {
                        @Override
                        public void onComplete() {

                            activity.navigateToHome();
                            activity.progressBar.setVisibility(View.INVISIBLE);
                            SplashActivity.splashShown = true;
                        }
                    });
        } else {
            activity.navigateToHome();
            activity.progressBar.setVisibility(View.INVISIBLE);
            SplashActivity.splashShown = true;
        }
    }
}
