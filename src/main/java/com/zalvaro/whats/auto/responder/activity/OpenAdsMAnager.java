/*
 * Process-wide Application that offers an app-open ad each time the process moves to the
 * foreground. Activity lifecycle callbacks record the most recently started activity, and a
 * process lifecycle observer reacts to ON_START by asking AppOpenAdLoader to show an ad over that
 * activity, unless SplashActivity.splashShown is set. AppOpenAdLoader holds at most one ad with
 * its load time, plus isLoading and isShowingAd flags. Showing an ad consumes it, and both the
 * close and the failure callbacks clear it and start the next load.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import b2.j_2;

import com.google.android.gms.common.internal.Preconditions;
import com.zalvaro.whats.auto.responder.R;

import i2.b2_2;
import i2.g0_2;
import i2.i_2;
import i2.k3_2;
import i2.l3_2;
import i2.l_2;
import i2.q3_2;

import app.media.dn;
import app.media.go;
import app.media.kv;
import app.media.o20;
import app.media.vi;
import app.media.w20;
import app.media.ym;

import java.util.Date;

import w4.y0_2;

public class OpenAdsMAnager extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public Activity currentActivity;
    public AppOpenAdLoader adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // y0_2.c receives this application and a listener that ignores the status it reports.
        y0_2.c(this, new g2.c_2() {
            @Override
            public void a(g2.b_2 status) {

            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Created in Application.onCreate, before any activity starts, so onActivityStarted and
        // onMoveToForeground find it set.
        adManager = new AppOpenAdLoader();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is on screen, activities started meanwhile are not recorded, so
        // currentActivity keeps the activity the ad was shown over.
        if (!adManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // While the splash flag is set, no ad is shown and no load is started from here.
        if (!SplashActivity.splashShown) {
            adManager.showAdIfAvailable(currentActivity, new AdCallbackStub(adManager));
        }
    }

    public interface OnAdCompleteListener {
        void onComplete();
    }

    // Inner class that loads and shows app open ads.
    public class AppOpenAdLoader {

        // Keep track of the app open ad.
        public d2.a_2 appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowingAd = false;
        /**
         * Milliseconds since the epoch at the last successful load; 0 until the first one.
         */
        public long loadTime = 0;

        // Load an ad.
        public final void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }

            // Set before the request, and cleared in both load callbacks or when the request fails.
            isLoading = true;
            b2.e_2.a_2 builder = new b2.e_2.a_2();
            b2.e_2 request = new b2.e_2(builder);
            // On success the ad and its time are stored, making isAdAvailable true for four hours.
            // On failure only isLoading drops, so the next show attempt loads again.
            d2.a_2.a_3 loadCallback =
                    new d2.a_2.a_3() {
                        @Override
                        public void b(Object ad) {
                            appOpenAd = (d2.a_2) ad;
                            isLoading = false;
                            loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void a(b2.k_2 loadAdError) {
                            isLoading = false;
                        }
                    };
            String adUnitId = getResources().getString(R.string.open_app_ads_id);
            // The ID of your ad unit.
            Preconditions.checkNotNull(context, "Context cannot be null.");
            Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
            Preconditions.checkNotNull(request, "AdRequest cannot be null.");
            // These checks throw before any request is sent; the last one requires loadAd to run
            // on the main thread.
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            dn.c(context);
            // Load on a background executor when the flags allow it.
            if ((Boolean) go.d.i()) {
                ym backgroundLoadFlag = dn.E7;
                if ((Boolean) l_2.d.c.a(backgroundLoadFlag)) {
                    // The background path returns at once, and isLoading stays true until
                    // loadCallback reports a result.
                    o20.b.execute(new d2.b_2(context, adUnitId, request, 1, loadCallback));
                    return;
                }
            }
            b2_2 requestData = request.a;
            kv adapterCreator = new kv();
            k3_2 requestConverter = k3_2.a;
            try {
                l3_2 adSize = l3_2.r();
                i_2 clientApi = i2.k_2.f.b;
                // Otherwise the request is sent inline through the g0_2 built by i2.e_2. A null
                // result means no request went out, so isLoading is cleared to allow a later
                // attempt.
                g0_2 adManagerService = (g0_2) new i2.e_2(clientApi, context, adSize, adUnitId, adapterCreator, 1).d(context, false);
                q3_2 orientation = new q3_2(1);
                if (adManagerService != null) {
                    adManagerService.G0(orientation);
                    adManagerService.z3(new vi(loadCallback, adUnitId));
                    // The request is submitted last, after the orientation and the vi wrapper
                    // around loadCallback are set, so its result reaches loadCallback.
                    adManagerService.v0(requestConverter.a(context, requestData));
                } else {
                    isLoading = false;
                }
            } catch (RemoteException e) {
                // A remote failure also clears isLoading so that loading is not blocked for good.
                isLoading = false;
                w20.i("#007 Could not call remote method.", e);
            }
        }

        // Check if ad exists and was loaded less than four hours ago.
        public final boolean isAdAvailable() {
            // 14400000 ms is 4 × 60 × 60 × 1000. An ad loaded 3 h 59 min ago counts as available,
            // one loaded exactly 4 h ago does not.
            return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
        }

        // Show the ad if one isn't already showing.
        public final void showAdIfAvailable(final Activity activity, OnAdCompleteListener listener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                // The listener completes before the load begins, so the caller continues at once
                // instead of waiting for an ad.
                listener.onComplete();
                loadAd(activity);
                return;
            }

            // The dismiss and failure callbacks do the same work: drop the ad, clear isShowingAd,
            // notify the listener, and load the next ad for the same activity.
            appOpenAd.a(
                    new j_2() {
                        @Override
                        public void b() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            listener.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void c(b2.a_2 adError) {
                            appOpenAd = null;
                            isShowingAd = false;

                            listener.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void e() {
                            // Ad showed fullscreen content.
                        }
                    });
            // Set before the ad appears, so an activity start or foreground event during the ad
            // neither replaces currentActivity nor triggers a second show.
            isShowingAd = true;
            appOpenAd.b(activity);
        }
    }

}
