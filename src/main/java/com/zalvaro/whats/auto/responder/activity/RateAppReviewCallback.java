package com.zalvaro.whats.auto.responder.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.zalvaro.whats.auto.responder.R;

import app.tasks.CompleteListener;
import app.tasks.SuccessListener;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.TaskSource;

import java.util.Objects;

/**
 * Handles the result of the in-app review request: on success it launches the
 * review flow, otherwise it opens the app's Play Store page.
 */
public class RateAppReviewCallback implements CompleteListener<ReviewInfo> {

    public final Menu_activity menuActivity;

    public RateAppReviewCallback(Menu_activity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onComplete(Task task) {
        // If the request is successful, launch the review flow
        if (task.isSuccessful()) {
            // Stored on the activity so the flow below reads the same ReviewInfo.
            menuActivity.reviewInfo = (ReviewInfo) task.getResult();

            // Start the Google Play Core in-app review flow
            b5.d_2 reviewManager = menuActivity.reviewManager;
            ReviewInfo info = menuActivity.reviewInfo;
            // Throws NullPointerException before anything launches if the activity has no
            // reviewManager.
            Objects.requireNonNull(reviewManager);
            Task flowTask;
            // When info.b() is true, no activity is started, and flowTask is created locally
            // instead.
            if (info.b()) {
                flowTask = new Task<>();
                flowTask.setResult(null);
            } else {
                Intent intent = new Intent(menuActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.a());
                intent.putExtra("window_flags", menuActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskSource flowSource = new TaskSource();
                // The receiver is given flowSource, and flowTask is taken from flowSource below,
                // so both refer to the same flow.
                intent.putExtra("result_receiver", new b5.c_2(reviewManager.b, flowSource));
                menuActivity.startActivity(intent);
                flowTask = flowSource.task;
            }
            flowTask.addOnSuccessListener(TaskExecutors.mainThreadExecutor, new SuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    // Already rated before: send the user to the Play Store page
                    if (menuActivity.prefs.getString("rateStatus","").equalsIgnoreCase("Success")){

                        final String appPackageName = menuActivity.getPackageName();
                        try {

                             /*
                                  Open Google Play Dialog
                             */
                            Menu_activity.openPlayStore(menuActivity);

                        } catch (ActivityNotFoundException e) {

                                /*
                                    Open Google Play Web Page
                                 */
                            menuActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }else {

                        // Remember that the review flow has completed
                        menuActivity.prefsEditor.putString("rateStatus","Success");
                        // commit writes synchronously, so the status is saved before the toast
                        // appears.
                        menuActivity.prefsEditor.commit();

                        Toast.makeText(menuActivity, menuActivity.getResources().getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // If the request failed, open the Play Store page instead
        } else {
            // A failed review request skips the flow and leaves rateStatus unchanged.
            final String appPackageName = menuActivity.getPackageName();
            try {

                 /*
                      Open Google Play Dialog
                 */
                Menu_activity.openPlayStore(menuActivity);

            } catch (ActivityNotFoundException e) {

                    /*
                        Open Google Play Web Page
                     */
                menuActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }
}
