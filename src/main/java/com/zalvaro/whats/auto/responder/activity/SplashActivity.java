/*
 * Full-screen splash that waits before handing over to Home_screen_layout. With a connected active
 * network it starts a SplashCountDownTimer of 6000 ms ticking every 1000 ms; otherwise it posts
 * navigateToHome on noNetworkHandler after 2000 ms. isTimerStarted tells the back press and
 * navigateToHome whether a timer exists to cancel, and the handler lets back remove the pending
 * post.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.zalvaro.whats.auto.responder.R;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public boolean isTimerStarted = false;
    public CountDownTimer countDownTimer;
    public ProgressBar progressBar;
    /**
     * Static, so its value lasts for the whole process; OpenAdsMAnager reads it to skip app-open
     * ads on foregrounding.
     */
    public static boolean splashShown = false;
    /** Runs the no-network wait, so that a back press can stop it. */
    public final Handler noNetworkHandler = new Handler();

    @Override
    public void onBackPressed() {
        // Stop what onCreate started, so that Home does not open after the splash is gone.
        if (isTimerStarted) countDownTimer.cancel();
        noNetworkHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.No_Actionbar_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressBar = findViewById(R.id.adsLoader);

        // Check internet connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is treated as
        // offline.
        boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

        // Handle connection status
        if (isConnected) {
            isTimerStarted = true;
            countDownTimer = new SplashCountDownTimer(SplashActivity.this, 6000, 1000);
            countDownTimer.start();
        } else {
            // Navigate to another activity after 2 seconds if not connected
            noNetworkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToHome();
                }
            }, 2000);
        }
    }

    public void navigateToHome() {
        // The cancel is guarded because countDownTimer is only assigned on the connected path.
        if (isTimerStarted) {
            countDownTimer.cancel();
        }
        startActivity(new Intent(SplashActivity.this, Home_screen_layout.class));
        // Finishing removes the splash from the back stack, so pressing back from Home does not
        // return here.
        finish();
    }
}
