/*
 * Drives NotificationService end to end under Robolectric. Each test writes rules into the
 * ReplyTable of REPLYDB and posts a reply-capable notification through reply(). It then checks the
 * text broadcast through the reply action, the message log, and the active notifications. The
 * fields pkg, when, group, self and keepLogs shape the next posted notification and are changed
 * between calls within a test. setUp clears the AppPreferences and MessageLogsDB singletons so
 * that no state carries over between tests.
 */
package com.zalvaro.whats.auto.responder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import com.zalvaro.whats.auto.responder.model.logs.MessageLogsDB;
import com.zalvaro.whats.auto.responder.model.logs.MessageLogsDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import o6.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationServiceTest {

    /**
     * One day in milliseconds, used for log ages and for the throttle setting.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;
    private SQLiteDatabase rules;
    private NotificationService service;
    private MessageLogsDao logs;
    private int nextId;
    // What the next posted notification looks like
    private String pkg = "com.whatsapp";
    private long when = 0L;
    private boolean group = false;
    private String self = null;
    /**
     * When false, reply() empties the log table first, so an earlier reply's throttle cannot block
     * the next call.
     */
    private boolean keepLogs = false;

    @Before
    public void setUp() {
        // The static instances are reset so each test gets fresh preferences and a newly opened
        // log database.
        AppPreferences.instance = null;
        AppPreferences.prefs = null;
        MessageLogsDB.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Auto reply starts enabled in every test; only settingGatesSendNothing turns it off.
        AppPreferences.get(app).setAutoReplyEnabled(true);
        // A sticky battery broadcast with plugged set to 0 makes the device read as not charging
        // until charging() is called again.
        charging(0);
        rules = app.openOrCreateDatabase("REPLYDB", Context.MODE_PRIVATE, null);
        // The service reads rules by these column names, so they must stay exactly as written
        // here. Because of "if not exists", a table already created is left as it is.
        rules.execSQL("create table if not exists ReplyTable(id integer primary key autoincrement ,ReceiveMsg text,ReplyMsg text,ReceivCon text,ReplyCon Text,delay text,ReceivType text,SelectedContact text,IgnoreContact text,DNDStatus text,SilentStatus text,LockStatus text, ChargingStauts text,msgDisable text,exptertPattern text)");
        // The service is created before any notification is posted to it.
        service = Robolectric.setupService(NotificationService.class);
        logs = MessageLogsDB.getInstance(app).getDao();
    }

    private void charging(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /** A rule row; more fills SelectedContact, IgnoreContact, DND, Silent, Lock, Charging, msgDisable. */
    private void rule(String trigger, String reply, String match, String mode, String type, String... more) {
        // Defaults are delay 0, the text null for SelectedContact and IgnoreContact, every device
        // flag false, and true in the last column. more overwrites from index 6, so rule(...,
        // "null", "Spammer,Pest,") sets only IgnoreContact.
        String[] row = {trigger, reply, match, mode, "0", type, "null", "null", "false", "false", "false", "false", "true"};
        System.arraycopy(more, 0, row, 6, more.length);
        rules.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,ReceivCon,ReplyCon,delay,ReceivType,SelectedContact,"
                + "IgnoreContact,DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", row);
    }

    /**
     * Keeps only broadcasts with the test.REPLY action, which is what firing the notification's
     * reply PendingIntent sends.
     */
    private List<Intent> sentReplies() {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("test.REPLY".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    /** Posts a chat notification; returns the reply sent, "" for a reply without text, null when none was sent. */
    private String reply(String title, CharSequence text) {
        if (!keepLogs) {
            MessageLogsDB.getInstance(app).getWritableDatabase().delete(MessageLogsDB.TABLE, null, null);
        }
        // FLAG_MUTABLE lets the service fill in the RemoteInput results when it fires the intent.
        PendingIntent replyIntent = PendingIntent.getBroadcast(app, 1, new Intent("test.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification n = new Notification.Builder(app, "chats").setContentTitle(title).setContentText(text)
                .addAction(new Notification.Action.Builder(null, "Reply", replyIntent)
                        .addRemoteInput(new RemoteInput.Builder("reply_key").build()).build())
                .build();
        // The chat type and self name come from the fields, so a test switches to a group chat by
        // setting group.
        n.extras.putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, group);
        n.extras.putString(Notification.EXTRA_SELF_DISPLAY_NAME, self);
        // The posted time comes from when, which is 0 unless a test sets it.
        n.when = when;
        // nextId gives each notification its own id, so earlier ones that got no reply stay active
        // alongside it.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, nextId++, null, 0, 0, n, Process.myUserHandle(), null, 0L);
        ((ShadowNotificationListenerService) Shadow.extract(service)).addActiveNotification(sbn);
        // Counts are compared before and after, because broadcast history persists across calls
        // within a test.
        int before = sentReplies().size();
        service.onNotificationPosted(sbn);
        List<Intent> sent = sentReplies();
        if (sent.size() == before) {
            return null;
        }
        // Only the latest broadcast is read. A reply without results, or without a reply_key
        // entry, is reported as "".
        Bundle results = RemoteInput.getResultsFromIntent(sent.get(sent.size() - 1));
        CharSequence text2 = results == null ? null : results.getCharSequence("reply_key");
        return text2 == null ? "" : text2.toString();
    }

    @Test
    public void exactMatchRuleAnswersThroughTheReplyActionAndIsLogged() {
        rule("hello", "Hi there", "Exact Match", "One", "Individual");
        assertEquals("Hi there", reply("Alice", "hello"));
        // The answered notification must no longer be active.
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(1, logs.getCount());
        // The log row is keyed by the title as sender and by the posting package.
        assertTrue(logs.getLastTimeMessageLogged("Alice", "com.whatsapp") > 0);
        // A styled text is read as text; a notification without text is not answered
        SpannableString styled = new SpannableString("hello");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        assertEquals("Hi there", reply("Bob", styled));
        assertNull(reply("Bob", null));
    }

    @Test
    public void ruleSavedInTheEditorIsAnswered() {
        // MSG_TYPE NEW_MSG opens the editor for a new rule. Clicking fabDone must store the rule
        // where the service finds it.
        Intent intent = new Intent(app, Add_Massage_Activity.class).putExtra("MSG_TYPE", "NEW_MSG");
        Add_Massage_Activity editor = Robolectric.buildActivity(Add_Massage_Activity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_receive_msg)).setText("hello");
        ((EditText) editor.findViewById(R.id.edit_reply_msg)).setText("Hi there");
        editor.findViewById(R.id.fabDone).performClick();
        assertEquals("Hi there", reply("Alice", "hello"));
    }

    @Test
    public void cascadeFallsFromExactToSimilarToPatternToExpert() {
        rule("hello", "E", "Exact Match", "One", "Individual");
        rule("okay", "S", "Similar Match", "One", "Individual");
        rule("order", "P", "Pattern Matching", "One", "Individual");
        rule("price", "X", "Expert Pattern Matching", "One", "Individual");
        // HELLO answering the exact rule for hello shows that exact matching ignores case.
        assertEquals("E", reply("Alice", "HELLO"));
        // "ok" is not an exact match for okay, but the similar stage accepts it.
        assertEquals("S", reply("Alice", "ok"));
        assertEquals("P", reply("Alice", "my order status"));
        assertEquals("X", reply("Alice", "what is the price"));
        // An address sharing no word with the trigger price is still answered by the expert rule.
        assertEquals("X", reply("Alice", "me@example.com"));
        // No rule fits: nothing is sent or logged, and the notification stays
        assertNull(reply("Alice", "bye"));
        assertEquals(0, logs.getCount());
        assertEquals(1, service.getActiveNotifications().length);
    }

    @Test
    public void replyModesAndDisabledRules() {
        // A reply of A,B, is split on commas. One sends the text whole, All joins the parts with
        // newlines, and Random sends a single part.
        rule("one", "A,B,", "Exact Match", "One", "Individual");
        rule("all", "A,B,", "Exact Match", "All", "Individual");
        rule("random", "A,B,", "Exact Match", "Random", "Individual");
        // Seven extra values reach the last column and set it to false, and that rule is never
        // answered.
        rule("off", "A", "Exact Match", "One", "Individual", "null", "null", "false", "false", "false", "false", "false");
        assertEquals("A,B,", reply("Alice", "one"));
        assertEquals("A\nB\n", reply("Alice", "all"));
        assertTrue(Arrays.asList("A", "B").contains(reply("Alice", "random")));
        assertNull(reply("Alice", "off"));
    }

    @Test
    public void chatTypes() {
        // Group replies must be enabled in settings before any group rule can answer.
        AppPreferences.get(app).setGroupReplyEnabled(true);
        rule("hi", "ind", "Exact Match", "One", "Individual");
        rule("hi", "grp", "Exact Match", "One", "Groups");
        rule("yo", "both", "Similar Match", "One", "Both");
        assertEquals("ind", reply("Alice", "hi"));
        assertEquals("both", reply("Alice", "yo"));
        // With the group flag set, Team: Alice is a group chat. The Groups rule answers hi, and
        // the Both rule still answers yo.
        group = true;
        assertEquals("grp", reply("Team: Alice", "hi"));
        assertEquals("both", reply("Team: Alice", "yo"));
    }

    @Test
    public void deviceStateFlags() {
        // Each rule needs one device state: DND, silent ringer, locked input, or charging. None of
        // these holds at the start, so none of the rules answers.
        rule("dnd", "D", "Exact Match", "One", "Individual", "null", "null", "true", "false", "false", "false");
        rule("silent", "S", "Exact Match", "One", "Individual", "null", "null", "false", "true", "false", "false");
        rule("lock", "L", "Exact Match", "One", "Individual", "null", "null", "false", "false", "true", "false");
        rule("charge", "C", "Exact Match", "One", "Individual", "null", "null", "false", "false", "false", "true");
        for (String text : new String[]{"dnd", "silent", "lock", "charge"}) {
            assertNull(reply("Alice", text));
        }
        AudioManager audio = (AudioManager) service.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode satisfies the silent rule but not the DND rule. Only RINGER_MODE_SILENT
        // satisfies the DND rule.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertNull(reply("Alice", "dnd"));
        assertEquals("S", reply("Alice", "silent"));
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertEquals("D", reply("Alice", "dnd"));
        // Restricted input mode makes the keyguard read as locked.
        shadowOf((KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        assertEquals("L", reply("Alice", "lock"));
        // Being plugged into USB makes the charging rule pass.
        charging(BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("C", reply("Alice", "charge"));
    }

    @Test
    public void specificAndIgnoredContactsOfARule() {
        // Each list is tested as a whole; a later-stage rule answers only a sender the lists turn away
        rule("hello", "Hi there", "Exact Match", "One", "Individual", "null", "Spammer,Pest,");
        // Selected names match regardless of case, so the title alice is answered as the Alice
        // entry.
        rule("good night", "Sleep well", "Exact Match", "One", "Individual", "Alice,Bob,");
        rule("good nights", "Night (general)", "Similar Match", "One", "Individual");
        rule("price", "X", "Expert Pattern Matching", "One", "Individual", "null", "Spammer,Pest,");
        assertEquals("Sleep well", reply("alice", "good night"));
        assertEquals("Sleep well", reply("Bob", "good night"));
        // Carol is not selected, so the similar rule for good nights answers good night instead.
        assertEquals("Night (general)", reply("Carol", "good night"));
        assertNull(reply("Spammer", "hello"));
        assertNull(reply("Pest", "hello"));
        // Pest is turned away by the expert rule's ignore list as well.
        assertNull(reply("Pest", "the price"));
        assertEquals("X", reply("Carol", "the price"));
        // Carol is not on the ignore list, so the exact rule answers.
        assertEquals("Hi there", reply("Carol", "hello"));
    }

    @Test
    public void settingGatesSendNothing() {
        rule("hello", "Hi there", "Exact Match", "One", "Both");
        AppPreferences.get(app).setAutoReplyEnabled(false);
        assertNull(reply("Alice", "hello"));
        AppPreferences.get(app).setAutoReplyEnabled(true);
        // A notification from another package gets no reply, even though the rule matches.
        pkg = "org.telegram.messenger";
        assertNull(reply("Alice", "hello"));
        pkg = "com.whatsapp";
        group = true;
        // Group replies are off by default, so even a matching Both rule stays silent.
        assertNull(reply("Team: Alice", "hello"));
        AppPreferences.get(app).setGroupReplyEnabled(true);
        assertEquals("Hi there", reply("Team: Alice", "hello"));
        group = false;
        // Contact filter: blacklist by default, then whitelist
        AppPreferences.prefs.edit().putBoolean("pref_reply_contacts", true)
                .putStringSet("pref_reply_custom_names", Collections.singleton("Alice")).apply();
        // With the contact filter on and no type set, listed names are blocked. Setting
        // pref_whitelist inverts this, so only listed names are answered.
        assertNull(reply("Alice", "hello"));
        assertEquals("Hi there", reply("Bob", "hello"));
        AppPreferences.prefs.edit().putString("pref_reply_contacts_type", "pref_whitelist").apply();
        assertEquals("Hi there", reply("Alice", "hello"));
        assertNull(reply("Bob", "hello"));
    }

    @Test
    public void notificationGatesSendNothing() {
        rule("hello", "Hi there", "Similar Match", "One", "Individual");
        // A notification posted three minutes ago gets no reply.
        when = System.currentTimeMillis() - 3 * 60 * 1000L;
        assertNull(reply("Alice", "hello"));
        when = System.currentTimeMillis();
        // A sender matching the self display name, ignoring case, gets no reply.
        self = "alice";
        assertNull(reply("Alice", "hello"));
        self = null;
        // Adding this character to the text stops the reply, even though the similar rule matches
        // hello.
        assertNull(reply("Alice", "hello \ud83d\udcf7"));
        // Per-sender throttle: at least 2 s, or the throttle setting when longer
        keepLogs = true;
        // With logs kept, Alice's first reply starts her throttle, so her second message is
        // blocked, while Bob has his own throttle.
        assertEquals("Hi there", reply("Alice", "hello"));
        assertNull(reply("Alice", "hello"));
        assertEquals("Hi there", reply("Bob", "hello"));
        // A log entry 60 s old is past the 2 s minimum, so Carol is answered. Once the throttle is
        // set to a day, Dan's 60 s old entry blocks him.
        logs.insert("Carol", "com.whatsapp", null, System.currentTimeMillis() - 60 * 1000L);
        assertEquals("Hi there", reply("Carol", "hello"));
        AppPreferences.prefs.edit().putLong("pref_auto_reply_throttle_time_ms", DAY).apply();
        logs.insert("Dan", "com.whatsapp", null, System.currentTimeMillis() - 60 * 1000L);
        assertNull(reply("Dan", "hello"));
    }

    @Test
    public void replyNotificationAndLogPurge() {
        rule("hello", "Hi there", "Exact Match", "One", "Individual");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        reply("Alice", "hello");
        // Reply notifications are off by default.
        assertEquals(0, shadowOf(manager).size());
        AppPreferences.get(app).setShowReplyNotification(true);
        reply("Alice", "hello");
        assertEquals(1, shadowOf(manager).size());
        // The notification title is built from the answered title, so Alice gives "Replied to
        // Alice".
        assertEquals("Replied to Alice", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // The first reply purges logs older than 30 days; the next purge waits 30 days
        keepLogs = true;
        // Removing the last purge time makes the next reply run a purge.
        AppPreferences.prefs.edit().remove("pref_purge_message_logs_last_time").apply();
        long now = System.currentTimeMillis();
        logs.insert("Old", "com.whatsapp", null, now - 31 * DAY);
        logs.insert("Recent", "com.whatsapp", null, now - 29 * DAY);
        assertEquals("Hi there", reply("Bob", "hello"));
        // Three rows remain: Alice's from the reply above, Recent, and Bob's new row. Old, 31 days
        // back, was purged.
        assertEquals(3, logs.getCount());
        assertTrue(logs.getFirstLogTime() > now - 30 * DAY);
        logs.insert("Old", "com.whatsapp", null, now - 31 * DAY);
        assertEquals("Hi there", reply("Carol", "hello"));
        // The purge has just run, so the new Old row survives. Four rows plus Carol's make 5.
        assertEquals(5, logs.getCount());
    }

    @Test
    public void myReceiverLogsTheReplyMessageOfItsExtras() {
        app.sendBroadcast(new Intent(app, MyReceiver.class));
        // Idling the main looper delivers the broadcast. Without extras, nothing is logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, logs.getCount());
        app.sendBroadcast(new Intent(app, MyReceiver.class).putExtra("REPMSG", "See you").putExtra("REPPOS", "5551234"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs.getCount());
        // The row uses REPPOS as the sender and this app's own package.
        assertTrue(logs.getLastTimeMessageLogged("5551234", app.getPackageName()) > 0);
    }
}
