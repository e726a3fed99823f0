/*
 * Drives the main screen's fragment inside a real MainActivity under Robolectric and checks,
 * through the fragment's fields and the shared AppPreferences store, that taps are saved, shown
 * and read back after a restart. Every test goes through start(), which replaces the shared
 * controller, so next() reads launches from the newest activity only. dialog() and press() work on
 * the latest dialog of all and idle the main looper, because dialogs are shown, clicked and
 * dismissed through posted work. Ad loading is steered only by the static l2.a_2.nextLoadSucceeds
 * flag, which setUp clears before each test.
 */
package com.zalvaro.whats.auto.responder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.whats.auto.responder.NotificationService;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;
import com.zalvaro.whats.auto.responder.activity.Exact_Match_Reply_List;
import com.zalvaro.whats.auto.responder.activity.advancedsettings.AdvancedSettingsActivity;
import com.zalvaro.whats.auto.responder.activity.main.MainActivity;
import com.zalvaro.whats.auto.responder.activity.settings.SettingsActivity;
import com.zalvaro.whats.auto.responder.model.logs.MessageLogsDB;

import o6.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainFragmentTest {

    /**
     * One day in ms: 24·60·60 = 86,400 s, times 1000 = 86,400,000; tests scale it, e.g. 2 * DAY =
     * 172,800,000 for a two-day throttle.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;
    /**
     * Reassigned by every start(), so after a second start() next() no longer sees launches from
     * the first activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppPreferences.get(app);
        // A static flag lives beyond one test, so it is cleared here; a test that wants a filled
        // ad raises it itself.
        l2.a_2.nextLoadSucceeds = false;
    }

    private MainFragment start() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // fragment's views exist and its resume-time checks have already run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (MainFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.mainFragment);
    }

    private Intent next() {
        // Removes and returns the oldest queued launch, or null once none is left, so each call
        // steps past one launch; tests also call it just to drain launches they don't inspect.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static Dialog dialog() {
        // Posted show calls only take effect once the looper runs; getLatestDialog returns the
        // last dialog created even if it has since been dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        // The click's dismissal and anything it scheduled run only when the looper is idled, so
        // the next assertion sees their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void access(boolean granted) {
        // The fragment's access check follows this secure setting: granted writes the listener
        // service's flattened component name, denied clears the entry.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(app, NotificationService.class).flattenToString() : "");
    }

    @Test
    public void appBarMenuOpensSettings() {
        start();
        // The menu is reached through the support action bar, so its presence is checked before
        // clicking the item.
        assertNotNull(controller.get().getSupportActionBar());
        shadowOf(controller.get()).clickMenuItem(R.id.setting);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void masterSwitchAsksForAccessAndFollowsIt() {
        MainFragment f = start();
        AppPreferences settings = AppPreferences.get(app);
        // Without access, turning the switch on asks first; declining shows a second dialog with
        // the denial text, and declining that too leaves switch and preference off.
        f.mainAutoReplySwitch.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.permission_dialog_denied_msg), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(f.mainAutoReplySwitch.isChecked());
        assertFalse(settings.isAutoReplyEnabled());

        // Allow: the system screen opens; on return the flag follows the real access
        f.mainAutoReplySwitch.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The settings screen is started for a result, so the request comes from the for-result
        // queue and is answered below with receiveResult.
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", request.getAction());
        access(true);
        // Keep-alive is turned on before the result arrives, so the enabling that follows the
        // result is the path whose notification is counted below.
        AppPreferences.prefs.edit().putBoolean(AppPreferences.KEY_KEEP_ALIVE, true).apply();
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isAutoReplyEnabled());
        assertTrue(f.mainAutoReplySwitch.isChecked());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Enabling with keep-alive on posts exactly one notification; turning auto reply off below
        // cancels it, bringing the count to 0.
        assertEquals(1, shadowOf(manager).size());

        f.groupReplySwitch.performClick();
        assertTrue(settings.isGroupReplyEnabled());
        f.mainAutoReplySwitch.performClick();
        assertFalse(settings.isAutoReplyEnabled());
        // Group reply is tied to the master switch: turning the master off disables the group
        // switch.
        assertFalse(f.groupReplySwitch.isEnabled());
        assertEquals(0, shadowOf(manager).size());
        // No dialog this time, because access is now granted.
        f.mainAutoReplySwitch.performClick();
        assertTrue(settings.isAutoReplyEnabled());

        // Access revoked while away: the flag is cleared on resume
        access(false);
        // Pausing and resuming runs the fragment's resume check again, which now finds no access.
        controller.pause().resume();
        assertFalse(settings.isAutoReplyEnabled());
        assertFalse(f.mainAutoReplySwitch.isChecked());
    }

    @Test
    public void supportedAppsSelectionIsSavedAndRebuildsTheGrid() {
        MainFragment f = start();
        // Worked example: one app is enabled at first; checking the row at position 2 adds the
        // third entry and gives 2 icons, then unchecking position 0 removes the first entry and
        // leaves 1.
        assertEquals(1, f.appsAdapter.getItemCount());
        f.supportedAppsCard.performClick();
        AlertDialog selection = (AlertDialog) dialog();
        // performItemClick(view, position, id) toggles that row of the multi-choice list; the
        // positive button then saves the checked set.
        selection.getListView().performItemClick(null, 2, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppPreferences.get(app).getEnabledApps().contains("org.telegram.messenger"));
        assertEquals(2, f.appsAdapter.getItemCount());

        // A tap on an icon opens the same selection
        f.appsAdapter.listener.onClick(null);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppPreferences.get(app).getEnabledApps().contains("com.whatsapp"));
        assertEquals(1, f.appsAdapter.getItemCount());
    }

    @Test
    public void mainReplyCardOpensTheRuleEditorForANewRule() {
        start().mainReplyCard.performClick();
        Intent intent = next();
        assertEquals(Add_Massage_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("NEW_MSG", intent.getStringExtra("MSG_TYPE"));
    }

    @Test
    public void replyFrequencyDays() {
        MainFragment f = start();
        View minus = controller.get().findViewById(R.id.imgMinus);
        View plus = controller.get().findViewById(R.id.imgPlus);
        // One minus from the start reaches zero days, shown as a bullet with the default subtitle,
        // so the two plus taps below land on exactly 2.
        minus.performClick();
        assertEquals("•", f.timeSelectedText.getText().toString());
        assertEquals(app.getString(R.string.time_picker_sub_title_default), f.timePickerSubtitle.getText().toString());
        plus.performClick();
        plus.performClick();
        // Stored in ms: 2 × 86,400,000 = 172,800,000; the minus that follows brings it to
        // 86,400,000.
        assertEquals(2 * DAY, AppPreferences.prefs.getLong("pref_auto_reply_throttle_time_ms", 0));
        assertEquals("2", f.timeSelectedText.getText().toString());
        assertEquals(String.format(app.getString(R.string.time_picker_sub_title), 2), f.timePickerSubtitle.getText().toString());
        minus.performClick();
        assertEquals(DAY, AppPreferences.prefs.getLong("pref_auto_reply_throttle_time_ms", 0));
        // Read back on the next start
        assertEquals("1", start().timeSelectedText.getText().toString());
    }

    @Test
    public void rowsOpenTheirScreensAndTheGateGoesOnWithoutAnAd() {
        MainFragment f = start();
        f.addExactLayout.performClick();
        assertEquals("EXACT", next().getStringExtra("repType"));
        f.addSimilarLayout.performClick();
        assertEquals("SIMILAR", next().getStringExtra("repType"));
        f.contactBaseLayout.performClick();
        assertEquals(AdvancedSettingsActivity.class.getName(), next().getComponent().getClassName());
        // Fourth tap: the gate finds no ad and opens the screen at once
        f.addExactLayout.performClick();
        // The intent is read at once, with no looper idling, so with no ad the gated tap opens its
        // screen directly.
        assertEquals(Exact_Match_Reply_List.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void adGateReplaysTheHeldBackTapAfterATestFilledAd() {
        l2.a_2.nextLoadSucceeds = true;
        MainFragment f = start();
        // Three taps open their screens and are drained, so the fourth tap, below, is the one the
        // gate holds.
        for (int i = 0; i < 3; i++) {
            f.addExactLayout.performClick();
            next();
        }
        // Raised again just before the gated tap so that tap meets a filled ad and waits for it to
        // end.
        l2.a_2.nextLoadSucceeds = true;
        f.contactBaseLayout.performClick();
        assertEquals(AdvancedSettingsActivity.class.getName(), next().getComponent().getClassName());
        // Null shows the held-back tap was replayed once, not also opened a second time.
        assertNull(next());
        // With a filled ad the count stays 0 and a loader is still held; the second half ends with
        // the loader cleared instead.
        assertEquals(0, f.adShownCount);
        assertNotNull(f.interstitialLoader);

        // A switch flip held back for the next ad is saved after it, exclusive rule included
        for (int i = 0; i < 3; i++) {
            // These launches are not drained; the rest of the test checks only preferences and
            // fragment fields.
            f.addSimilarLayout.performClick();
        }
        f.similarMatchSwitch.performClick();
        assertTrue(AppPreferences.prefs.getBoolean("pref_similer_reply", false));
        assertFalse(AppPreferences.prefs.getBoolean("pref_exact_reply", true));
        assertFalse(f.exactMatchSwitch.isChecked());
        assertEquals(0, f.adShownCount);
        // The flag was not raised for this round, and this time the gate ends holding no loader.
        assertNull(f.interstitialLoader);
    }

    @Test
    public void exclusiveMatchSwitchesModeLockAndModeBoxes() {
        MainFragment f = start();
        // Exact match starts on; each switch turned on turns the other off and writes both keys.
        assertTrue(f.exactMatchSwitch.isChecked());
        f.similarMatchSwitch.performClick();
        assertFalse(f.exactMatchSwitch.isChecked());
        assertFalse(AppPreferences.prefs.getBoolean("pref_exact_reply", true));
        assertTrue(AppPreferences.prefs.getBoolean("pref_similer_reply", false));
        f.exactMatchSwitch.performClick();
        assertFalse(f.similarMatchSwitch.isChecked());
        assertTrue(AppPreferences.prefs.getBoolean("pref_exact_reply", false));
        assertFalse(AppPreferences.prefs.getBoolean("pref_similer_reply", true));

        // Mode boxes stay disabled until the main box is checked.
        assertFalse(f.dndModeCheckBox.isEnabled());
        // Checking the main box swaps the locks: both match switches are disabled and the mode
        // boxes and lock edit icon are enabled.
        f.mainCheckBox.performClick();
        assertTrue(AppPreferences.prefs.getBoolean("cb_main", false));
        assertFalse(f.exactMatchSwitch.isEnabled());
        assertFalse(f.similarMatchSwitch.isEnabled());
        assertTrue(f.dndModeCheckBox.isEnabled() && f.silentModeCheckBox.isEnabled() && f.chargeModeCheckBox.isEnabled()
                && f.deviceLockCheckBox.isEnabled() && f.lockEditIcon.isEnabled());
        f.dndModeCheckBox.performClick();
        f.silentModeCheckBox.performClick();
        f.chargeModeCheckBox.performClick();
        f.deviceLockCheckBox.performClick();
        f.carModeCheckBox.performClick();
        // Each box writes its own key, spelled as the code reads it; all five must read true after
        // one tap each.
        for (String key : new String[]{"dnd_mode", "silent_mode", "charge_mode", "lock_mode", "care_mode"}) {
            assertTrue(key, AppPreferences.prefs.getBoolean(key, false));
        }
        // Restored, lock included, on the next start
        MainFragment again = start();
        assertTrue(again.mainCheckBox.isChecked() && again.carModeCheckBox.isChecked());
        assertFalse(again.exactMatchSwitch.isEnabled());
        again.mainCheckBox.performClick();
        assertTrue(again.exactMatchSwitch.isEnabled());
        // Unchecking the main box disables the mode boxes and their edit icons again.
        assertFalse(again.dndModeCheckBox.isEnabled() || again.dndEditIcon.isEnabled());
    }

    @Test
    public void modeMessageUpdateDialog() {
        MainFragment f = start();
        // dndMessageText is static and read through the class, so it holds the label the latest
        // started fragment shows.
        String defaultText = MainFragment.dndMessageText.getText().toString();
        f.dndEditIcon.performClick();
        Dialog update = dialog();
        EditText input = update.findViewById(R.id.editMassage);
        assertEquals(defaultText, input.getText().toString());
        // A blank message is refused: the field gets an error and the dialog stays open.
        input.setText(" ");
        update.findViewById(R.id.txtUpdate).performClick();
        assertNotNull(input.getError());
        assertTrue(update.isShowing());
        input.setText("Driving, call later");
        update.findViewById(R.id.txtUpdate).performClick();
        assertFalse(update.isShowing());
        assertEquals("Driving, call later", AppPreferences.getString("DNDmsg"));
        assertEquals("Driving, call later", MainFragment.dndMessageText.getText().toString());

        f.lockEditIcon.performClick();
        Dialog cancel = dialog();
        ((EditText) cancel.findViewById(R.id.editMassage)).setText("Not saved");
        cancel.findViewById(R.id.txtCancel).performClick();
        assertFalse(cancel.isShowing());
        // Cancel leaves Lockmsg as it was; the typed text is never saved.
        assertEquals("", AppPreferences.getString("Lockmsg"));
        start();
        // Read back after a fresh start, the label shows the saved message.
        assertEquals("Driving, call later", MainFragment.dndMessageText.getText().toString());
    }

    @Test
    public void ratingPromptOnResume() {
        // Makes the app appear installed by the Play Store package, the setup under which the
        // prompt and its store link are checked.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        for (int i = 0; i < 5; i++) {
            // Five logged replies, three days old and 1 ms apart so each row differs, give the
            // prompt a reply history when the fragment resumes.
            MessageLogsDB.getInstance(app).getDao().insert("Alice", "com.whatsapp", null, System.currentTimeMillis() - 3 * DAY + i);
        }
        start();
        Dialog rating = dialog();
        assertTrue(rating.isShowing());
        // Showing the prompt stamps the last-shown time.
        assertTrue(AppPreferences.prefs.getLong("pref_play_store_rating_last_time", 0) > 0);
        rating.findViewById(R.id.rate_later_button).performClick();
        assertFalse(rating.isShowing());
        // "Later" leaves the status empty, so the prompt can come back.
        assertEquals("", AppPreferences.prefs.getString("pref_play_store_rating_status", ""));

        // 10 days later: a high rating goes to the store page and ends the prompt
        AppPreferences.prefs.edit().putLong("pref_play_store_rating_last_time", System.currentTimeMillis() - 11 * DAY).apply();
        controller.pause().resume();
        rating = dialog();
        rating.findViewById(R.id.star5).performClick();
        assertFalse(rating.isShowing());
        assertEquals("DONE", AppPreferences.prefs.getString("pref_play_store_rating_status", ""));
        // A five-star rating opens the app's store page.
        assertEquals("market://details?id=com.zalvaro.whats.auto.responder", next().getDataString());

        // A low rating is thanked and ends the prompt too
        AppPreferences.prefs.edit().remove("pref_play_store_rating_status").putLong("pref_play_store_rating_last_time", 0).apply();
        controller.pause().resume();
        dialog().findViewById(R.id.star2).performClick();
        assertEquals("Not Interested", AppPreferences.prefs.getString("pref_play_store_rating_status", ""));
        assertEquals(app.getString(R.string.rating_thanks), ShadowToast.getTextOfLatestToast());
        // A low rating launches nothing.
        assertNull(next());
    }
}
