/*
 * Tests the splash screen, the home screen Home_screen_layout and its auto-reply switch under
 * Robolectric, advancing the main looper by hand for timers and dialogs. Home_screen_layout keeps
 * clickCount and clickLimit as static fields that gate navigation behind an interstitial, and
 * SplashActivity keeps a static splashShown. setUp resets these and the l2.a_2 load flag because
 * statics outlive each test. The update check is a real HTTP call through ApiClient.retrofit.
 * setUp points ApiClient.BASE_URL_PROPERTY at an address with nothing listening, a test may start
 * an UpdateCheckServer instead, and clearing ApiClient.retrofit makes the next call build a client
 * for the current address.
 */
package com.zalvaro.whats.auto.responder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.whats.auto.responder.NotificationService;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.main.MainActivity;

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

import java.time.Duration;

import api.ApiClient;
import api.UpdateCheckServer;
import o6.AppPreferences;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    Application app;
    /** The update-check server a test starts, if any. */
    UpdateCheckServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SplashActivity.splashShown = false;
        // Starting at 1 under a limit of 4 leaves three gated navigations before the gate is
        // reached.
        Home_screen_layout.clickCount = 1;
        Home_screen_layout.clickLimit = 4;
        l2.a_2.nextLoadSucceeds = false;
        // The update check goes to this machine: a port nothing listens on, unless a test starts the server
        UpdateCheckServer stopped = new UpdateCheckServer(0, 2, "1.1");
        System.setProperty(ApiClient.BASE_URL_PROPERTY, stopped.baseUrl());
        stopped.stop();
        // Clearing the cached client forces the next request to read the base address set just
        // above.
        ApiClient.retrofit = null;
    }

    @After
    public void tearDown() {
        // Only a test that started a server has one to stop. Clearing retrofit keeps that test's
        // client from reaching the next test.
        if (server != null) {
            server.stop();
        }
        ApiClient.retrofit = null;
    }

    static void idle(long seconds) {
        // Moves the main looper's clock forward, running every timer due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, Intent.class for an implicit intent such as a
        // settings action, and otherwise the target activity's class. Each call consumes one
        // started intent.
        return intent == null ? null : intent.getComponent() == null ? Intent.class : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt may be a framework or an AndroidX AlertDialog, which share no getButton type,
        // so each is cast separately.
        Button button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        assertTrue(button.performClick());
        // Idling afterwards lets a dialog opened by the button become the latest one for the next
        // press.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void access(boolean granted) {
        // Writes the secure setting that lists enabled notification listeners. Granting puts
        // NotificationService's flattened component name there; denying clears it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(app, NotificationService.class).flattenToString() : null);
    }

    @Test
    public void splashGoesHomeOnlineAfterCountdownOfflineAfterTwoSecondsAndNotAfterBack() {
        SplashActivity online = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Online, nothing has started after 5 seconds, but by 7 the home screen has.
        idle(5);
        assertNull(next(online));
        idle(2);
        // no app-open ad is filled, so the splash goes on
        assertEquals(Home_screen_layout.class, next(online));
        assertTrue(online.isFinishing());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline the wait is shorter: nothing after 1 second, home after 2.
        idle(1);
        assertNull(next(offline));
        idle(1);
        assertEquals(Home_screen_layout.class, next(offline));

        // back finishes the splash, and Home does not open later, offline or online
        SplashActivity back = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back during the countdown finishes the splash. Ten seconds later nothing has started,
        // first with the network off and then, after restoring it, on.
        back.onBackPressed();
        idle(10);
        assertTrue(back.isFinishing());
        assertNull(next(back));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        back = Robolectric.buildActivity(SplashActivity.class).setup().get();
        back.onBackPressed();
        idle(10);
        assertNull(next(back));
    }

    @Test
    public void homeListsRulesOpensThemAndNavigatesThroughTheAdGate() {
        ActivityController<Home_screen_layout> controller = Robolectric.buildActivity(Home_screen_layout.class).setup();
        Home_screen_layout home = controller.get();
        assertEquals(View.VISIBLE, home.linEmpty.getVisibility());
        // An empty table shows the empty-state layout and an empty list.
        assertEquals(0, home.recyclerView.getAdapter().getItemCount());

        home.sqLiteDatabase.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,ReceivCon,ReplyCon,delay,ReceivType,SelectedContact,IgnoreContact,DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable)"
                + " values('hello','Hi there','Exact Match','One','0','Individual','null','null','false','false','false','false','true')");
        home.sqLiteDatabase.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,ReceivCon,ReplyCon,delay,ReceivType,SelectedContact,IgnoreContact,DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable)"
                + " values('bye','See you','Similar Match','One','2','Both','null','null','false','false','false','false','true')");
        // Pausing and resuming makes the screen reload its rows. The idle lets the list lay out
        // its children so getChildAt finds them.
        controller.pause().resume();
        idle(1);
        assertEquals(View.GONE, home.linEmpty.getVisibility());
        RecyclerView list = home.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the second insert, bye, so the rows show in insertion order.
        assertEquals("See you", ((TextView) list.getChildAt(1).findViewById(R.id.txtReply)).getText().toString());

        // a tap edits that rule: the editor gets UPDATE_MSG and the row id as an int, and shows the row
        list.getChildAt(1).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals("UPDATE_MSG", edit.getStringExtra("MSG_TYPE"));
        // Comparing with the int 2 needs an Integer extra; a long or string id would fail this
        // check.
        assertEquals(2, edit.getExtras().get("POD_ID"));
        Add_Massage_Activity editor = Robolectric.buildActivity(Add_Massage_Activity.class, edit).setup().get();
        assertEquals("bye", ((EditText) editor.findViewById(R.id.edit_receive_msg)).getText().toString());

        home.findViewById(R.id.imgSettings2).performClick();
        assertEquals(MainActivity.class, next(home));
        // three navigations below the limit, then the gate goes straight on while no ad is loaded
        home.findViewById(R.id.linAddNewMsg).performClick();
        assertEquals("NEW_MSG", shadowOf(home).getNextStartedActivity().getStringExtra("MSG_TYPE"));
        home.findViewById(R.id.imgSettings).performClick();
        assertEquals(App_Setting_Activity.class, next(home));
        home.findViewById(R.id.imgOption).performClick();
        assertEquals(Menu_activity.class, next(home));
        // clickCount now equals clickLimit, so the next gated tap reaches the gate; with no ad
        // loaded it still navigates.
        assertEquals(Home_screen_layout.clickLimit, Home_screen_layout.clickCount);
        home.findViewById(R.id.imgOption).performClick();
        assertEquals(Menu_activity.class, next(home));

        // with a filled interstitial the tap at the limit shows it, and its dismissal navigates
        l2.a_2.nextLoadSucceeds = true;
        Home_screen_layout withAd = Robolectric.buildActivity(Home_screen_layout.class).setup().get();
        withAd.findViewById(R.id.imgSettings).performClick();
        assertEquals(App_Setting_Activity.class, next(withAd));
        assertEquals(0, Home_screen_layout.clickCount);
        assertNull(withAd.interstitialAd);
    }

    @Test
    public void autoReplySwitchAndEnableReplyPrompt() {
        AppPreferences settings = AppPreferences.get(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Home_screen_layout home = Robolectric.buildActivity(Home_screen_layout.class).setup().get();
        // The prompt appears on start because auto reply is off in the preferences; its title and
        // message are read as shown.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Enable Reply", shadowOf(prompt).getTitle());
        assertEquals("Your auto response is disable please enable click on 'Yes' button",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.getString(R.string.start_auto_reply), home.txtServicePos.getText().toString());
        assertEquals(app.getColor(R.color.rad), home.txtServicePos.getCurrentTextColor());

        // Yes without notification access: explanation, declined twice, and the switch stays off
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.responseSwitch.isChecked());
        // switched on: explanation, declined twice, and the switch reverts
        home.responseSwitch.performClick();
        assertTrue(home.responseSwitch.isChecked());
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.responseSwitch.isChecked());
        assertFalse(settings.isAutoReplyEnabled());

        // allowed: the system listener settings; back without access is denied
        home.responseSwitch.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Yes now requests the system notification listener settings for a result. Both answers
        // below use RESULT_OK, so the outcome depends on the secure setting at that moment, not on
        // the result code.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", request.getAction());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isAutoReplyEnabled());
        assertFalse(home.responseSwitch.isChecked());
        // back with access: granted, the engine's flag is set and the keep-alive runs (always-on)
        AppPreferences.prefs.edit().putBoolean(AppPreferences.KEY_KEEP_ALIVE, true).apply();
        access(true);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isAutoReplyEnabled());
        assertTrue(home.responseSwitch.isChecked());
        assertEquals(app.getString(R.string.stop_auto_reply), home.txtServicePos.getText().toString());
        assertEquals(app.getColor(R.color.white), home.txtServicePos.getCurrentTextColor());
        assertEquals(1, shadowOf(notifications).size());

        // with access: off stops, on starts again
        home.responseSwitch.performClick();
        assertFalse(settings.isAutoReplyEnabled());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(app.getString(R.string.start_auto_reply), home.txtServicePos.getText().toString());
        home.responseSwitch.performClick();
        assertTrue(settings.isAutoReplyEnabled());
        assertEquals(1, shadowOf(notifications).size());

        // the prompt's Yes with access switches replies on at once
        settings.setAutoReplyEnabled(false);
        Home_screen_layout again = Robolectric.buildActivity(Home_screen_layout.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isAutoReplyEnabled());
        assertTrue(again.responseSwitch.isChecked());
    }

    /** Waits until the update request has been answered and its callback has run. */
    static void awaitUpdateCheck() throws InterruptedException {
        // The cast assumes ApiClient built retrofit with an OkHttp call factory; its dispatcher's
        // running-call count shows whether the request is still out.
        OkHttpClient client = (OkHttpClient) ApiClient.retrofit.callFactory();
        // Polls at most 500 times at 10 ms, about 5 seconds, so a hung request ends the wait
        // rather than hanging the test.
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        // Retrofit on Android delivers callbacks through the main looper, so the result is applied
        // only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckResetsTheClickLimitOnlyWhenTheServerAnswers() throws Exception {
        Robolectric.buildActivity(Home_screen_layout.class).setup();
        awaitUpdateCheck();
        // No server answered, so clickLimit keeps the 4 set in setUp.
        assertEquals(4, Home_screen_layout.clickLimit);

        // A started server answers the check. The new base address and the cleared client send the
        // next request to it, and its answer sets clickLimit to 0.
        server = new UpdateCheckServer(0, 2, "1.1");
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.retrofit = null;
        Robolectric.buildActivity(Home_screen_layout.class).setup();
        awaitUpdateCheck();
        assertEquals(0, Home_screen_layout.clickLimit);
    }
}
