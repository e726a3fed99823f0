/*
 * Robolectric tests for the contact selector on the advanced-settings and settings screens,
 * following a chosen contact filter all the way to whether NotificationService sends a reply. A
 * provider registered under the contacts authority returns two names; dialogs are fetched as the
 * latest dialog after idling the looper. answered posts a chat notification that has a reply
 * action and reads the text from the broadcast the service fires. The preferences written by the
 * screens are the state the service reads, so the selection must be made before anything is
 * posted.
 */
package com.zalvaro.whats.auto.responder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zalvaro.whats.auto.responder.NotificationService;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.advancedsettings.AdvancedSettingsActivity;
import com.zalvaro.whats.auto.responder.activity.settings.SettingsActivity;
import com.zalvaro.whats.auto.responder.model.logs.MessageLogsDB;

import java.util.Collections;

import o6.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactSelectorFragmentTest {

    /** The phone's contacts: Bob and Dan. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Dan"});
            cursor.addRow(new Object[]{"Bob"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Application app;
    /**
     * Gives each posted notification its own id.
     */
    private int nextId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before every test, so each contacts query in the app reaches this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Idling first lets pending show calls run, so the latest dialog is the one just opened.
     */
    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fragments are found by their container id in the hosting activity's layout.
     */
    private static ContactSelectorFragment selector(FragmentActivity activity, int id) {
        return (ContactSelectorFragment) activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** Adds a custom name through the dialog opened by addCustomContact; false if it stayed open. */
    private static boolean addCustomName(FragmentActivity activity, String name) {
        AlertDialog add = (AlertDialog) dialog();
        // The dialog's custom view holds the name field as its first child.
        EditText input = (EditText) ((ViewGroup) add.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText(name);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A blank name has to leave an error on the field, and the dialog then stays open, so the
        // result is false.
        if (name.trim().isEmpty()) {
            assertNotNull(input.getError());
        }
        return !add.isShowing();
    }

    /** Posts a one-to-one chat message to the real engine; true when it sent a reply. */
    private boolean answered(NotificationService service, String sender) {
        // The intent is mutable so that the service can attach remote-input results when it fires
        // it.
        PendingIntent replyIntent = PendingIntent.getBroadcast(app, 1, new Intent("test.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification n = new Notification.Builder(app, "chats").setContentTitle(sender).setContentText("hello")
                .addAction(new Notification.Action.Builder(null, "Reply", replyIntent)
                        .addRemoteInput(new RemoteInput.Builder("reply_key").build()).build())
                .build();
        n.when = 0L;
        // A fresh id each call makes every post a separate notification; it is also registered as
        // active with the listener shadow.
        StatusBarNotification sbn = new StatusBarNotification("com.whatsapp", "com.whatsapp", nextId++, null, 0, 0, n, Process.myUserHandle(), null, 0L);
        ((ShadowNotificationListenerService) Shadow.extract(service)).addActiveNotification(sbn);
        // Only broadcasts sent after this point are scanned, so a reply from an earlier post
        // cannot count.
        int before = shadowOf(app).getBroadcastIntents().size();
        service.onNotificationPosted(sbn);
        for (Intent sent : shadowOf(app).getBroadcastIntents().subList(before, shadowOf(app).getBroadcastIntents().size())) {
            if ("test.REPLY".equals(sent.getAction())) {
                // The first reply broadcast decides: true only when its result under reply_key is
                // the rule's reply text.
                return "Hi there".equals(RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_key").toString());
            }
        }
        return false;
    }

    @Test
    public void contactFilterChosenHereIsWhatTheEngineApplies() {
        AdvancedSettingsActivity activity = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        // Without the permission: an explanation whose OK asks for READ_CONTACTS; granted, the contacts are read
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission, OK in the explanation dialog requests READ_CONTACTS, and the
        // list stays empty until the result comes in.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ContactSelectorFragment fragment = selector(activity, R.id.contactSelector);
        assertEquals(0, fragment.contactList.getCount());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A result of 0 is PERMISSION_GRANTED, so the fragment reads the contacts now.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[]{0});
        ListView list = fragment.contactList;
        // Bob is first although the provider returns Dan first, so the list is sorted.
        assertEquals("Bob", list.getItemAtPosition(0));
        // Checking Bob saves the selected names set with just him.
        list.performItemClick(null, 0, 0);
        assertEquals(Collections.singleton("Bob"), AppPreferences.prefs.getStringSet("pref_selected_contacts_names", null));

        activity.findViewById(R.id.addCustomContact).performClick();
        // A single space is blank after trimming, so it is rejected.
        assertFalse(addCustomName(activity, " "));
        dialog().dismiss();
        activity.findViewById(R.id.addCustomContact).performClick();
        assertTrue(addCustomName(activity, "Alice"));
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.customNamesText)).getText().toString());
        // Cancel closes the add dialog without adding a name.
        activity.findViewById(R.id.addCustomContact).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());

        // Turns the contact filter on and picks whitelist mode, both saved for the service to
        // read.
        activity.findViewById(R.id.contactFilterSwitch).performClick();
        activity.findViewById(R.id.radioWhitelist).performClick();

        // The engine, with one rule: whitelisted Bob (chosen) and Alice (custom) are answered, Carol not
        AppPreferences.get(app).setAutoReplyEnabled(true);
        // A sticky battery broadcast with plugged 0 reports the device as not charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        SQLiteDatabase rules = app.openOrCreateDatabase("REPLYDB", Context.MODE_PRIVATE, null);
        // Creates the rules table the service reads and inserts one rule: receive "hello" as an
        // exact match, reply "Hi there", individual chats only.
        rules.execSQL("create table ReplyTable(id integer primary key autoincrement ,ReceiveMsg text,ReplyMsg text,ReceivCon text,ReplyCon Text,delay text,ReceivType text,SelectedContact text,IgnoreContact text,DNDStatus text,SilentStatus text,LockStatus text, ChargingStauts text,msgDisable text,exptertPattern text)");
        rules.execSQL("insert into ReplyTable values(null,'hello','Hi there','Exact Match','One','0','Individual','null','null','false','false','false','false','true',null)");
        NotificationService service = Robolectric.setupService(NotificationService.class);
        assertTrue(answered(service, "Bob"));
        assertTrue(answered(service, "Alice"));
        // Carol is neither chosen nor a custom name, so the whitelist gives her no reply.
        assertFalse(answered(service, "Carol"));

        // Blacklist: the listed ones are skipped
        activity.findViewById(R.id.radioBlacklist).performClick();
        // Empties the message log written during the whitelist round, so the blacklist round
        // starts with no logged replies.
        MessageLogsDB.getInstance(app).getWritableDatabase().delete(MessageLogsDB.TABLE, null, null);
        // Dan is not listed, so under the blacklist he is answered, while chosen Bob and custom
        // Alice are skipped.
        assertTrue(answered(service, "Dan"));
        assertFalse(answered(service, "Bob"));
        assertFalse(answered(service, "Alice"));

        // Restored on reopening
        AdvancedSettingsActivity again = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        assertTrue(((SwitchMaterial) again.findViewById(R.id.contactFilterSwitch)).isChecked());
        // Position 0 is Bob, chosen above, so the saved selection is checked again.
        assertTrue(selector(again, R.id.contactSelector).contactList.isItemChecked(0));
    }

    @Test
    public void settingsContactSelectionAndDonation() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.addCustomContact).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
        activity.findViewById(R.id.addCustomContact).performClick();
        // An empty name is rejected just like a blank one.
        assertFalse(addCustomName(activity, ""));
        dialog().dismiss();
        activity.findViewById(R.id.addCustomContact).performClick();
        assertTrue(addCustomName(activity, "Zed"));
        // Custom names from this screen are saved under their own key, apart from the selected
        // contacts.
        assertEquals(Collections.singleton("Zed"), AppPreferences.prefs.getStringSet("pref_reply_custom_names", null));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // After the grant, refresh reads both provider contacts into this screen's selector.
        activity.findViewById(R.id.refreshContacts).performClick();
        assertEquals(2, selector(activity, R.id.autoResponder).contactList.getCount());
        // Donation: the web page, and the bitcoin link
        String web = "https://liberapay.com/example";
        String wallet = "bitcoin:EXAMPLE_BTC_ADDRESS";
        // Each donation button starts an intent whose data is its link; the web button keeps its
        // label.
        activity.findViewById(R.id.donateWebButton).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.donateBitcoinButton).performClick();
        assertEquals(wallet, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(app.getString(R.string.donate_web), ((TextView) activity.findViewById(R.id.donateWebButton)).getText().toString());
    }
}
