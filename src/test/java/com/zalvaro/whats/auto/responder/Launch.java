/*
 * Runs the app headless under Robolectric. It starts SplashActivity, advances the main looper ten
 * seconds at a time, and builds each activity the current one starts until a pass starts none. It
 * then prints the last screen's visible views and any dialog still showing. print walks the view
 * tree depth-first, indenting one step per level.
 */
package com.zalvaro.whats.auto.responder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvaro.whats.auto.responder.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import api.ApiClient;
import api.UpdateCheckServer;

/**
 * The start command (README): the host's part. Launches SplashActivity, lets its timer run,
 * follows the started activities and prints the screen it lands on. Not a test: Surefire runs it
 * only when named with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The update check goes to this machine: the given server, or the stand-in on a free port.
        if (System.getProperty(ApiClient.BASE_URL_PROPERTY) == null) {
            // The property is set only when absent, so a value passed on the command line takes
            // precedence.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, new UpdateCheckServer(0, 1, "1.0").baseUrl());
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        do {
            // Ten virtual seconds let delayed posts, such as a splash timer, run before the loop
            // checks for a newly started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The started intent names only the class, so the class is loaded by name and
                // built with that same intent, which keeps its extras.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        } while (next != null);
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
        // getLatestDialog can return a dialog that was already dismissed, which is why isShowing
        // is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    public static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's 0x7f package range are named. Framework ids and views without an
        // id get an empty id.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof CompoundButton) {
            id += ((CompoundButton) view).isChecked() ? " [on]" : " [off]";
        }
        // A view is printed when it has text or an app id. Unnamed, textless containers are not
        // printed, but their children still are, one level deeper.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
