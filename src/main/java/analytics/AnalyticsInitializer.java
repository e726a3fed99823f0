/*
 * Gets Firebase Analytics for the application context. It publishes that instance in
 * AppUtils.analytics only while the field is still null, so the first initializer's instance stays
 * in place.
 */
package analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import utils.AppUtils;

/**
 * Starts analytics for the application, so that clicks logged without a Context
 * (AppUtils.logEvent) have an analytics to go to.
 */
public class AnalyticsInitializer {
    public final FirebaseAnalytics analytics;

    public AnalyticsInitializer(Context context) {
        analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        if (AppUtils.analytics == null) {
            AppUtils.analytics = analytics;
        }
    }
}
