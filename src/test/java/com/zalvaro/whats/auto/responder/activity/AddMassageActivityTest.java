/*
 * Drives the reply-rule editor Add_Massage_Activity under Robolectric through its real views,
 * dialogs and ad gates, then checks what lands in ReplyTable of REPLYDB. Each test opens the
 * editor with MSG_TYPE and POD_ID extras and taps and types through helpers that fail when a view
 * has no click listener. It saves with fabDone and compares the stored row text, the latest toast
 * and whether the activity finishes. The static nextLoadSucceeds flags decide what the activity
 * gets. Setting the one on l2.a_2 before start gives it an interstitialAd, and setting the one on
 * s2.a_2 before an unlock click gives it a rewardedAd.
 */
package com.zalvaro.whats.auto.responder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvaro.whats.auto.responder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMassageActivityTest {
    Application app;

    @Before
    public void setUp() {
        // Both nextLoadSucceeds flags are static, so a test that sets one would otherwise leave
        // every later test with loads that succeed.
        app = RuntimeEnvironment.getApplication();
        s2.a_2.nextLoadSucceeds = false;
        l2.a_2.nextLoadSucceeds = false;
    }

    Add_Massage_Activity open(String msgType, int podId) {
        Intent intent = new Intent(app, Add_Massage_Activity.class).putExtra("MSG_TYPE", msgType).putExtra("POD_ID", podId);
        // setup() runs create, start and resume, so the views, any stored row for UPDATE_MSG and
        // any load started on creation are in place before the test acts.
        return Robolectric.buildActivity(Add_Massage_Activity.class, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        // A false from performClick means no listener is attached, which fails the test at the tap
        // rather than later as a wrong row. A CompoundButton is exempt because its checked state
        // changes anyway.
        View view = activity.findViewById(id);
        // a radio or checkbox toggles without a click listener
        assertTrue(view.performClick() || view instanceof CompoundButton);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Columns 1..13 of every ReplyTable row, "|"-joined, one line per row. */
    String rows() {
        StringBuilder out = new StringBuilder();
        // Column 0, the id, is skipped so the expected strings do not depend on autoincrement
        // values. An empty table yields an empty string, which the incomplete-rule test relies on.
        try (SQLiteDatabase db = app.openOrCreateDatabase("REPLYDB", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("select * from ReplyTable order by id", null)) {
            while (c.moveToNext()) {
                for (int i = 1; i <= 13; i++) {
                    // The last column ends its line with a newline instead of a bar, so every row,
                    // the last one included, ends in a newline. Two rows give two lines.
                    out.append(c.getString(i)).append(i < 13 ? "|" : "\n");
                }
            }
        }
        return out.toString();
    }

    static Dialog addInDialog(int editId, String value, int addId) {
        // Reads the most recently shown dialog, so this must follow the tap that opened it. The
        // returned dialog lets callers check the field error or whether a refused value kept it
        // open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(editId)).setText(value);
        assertTrue(dialog.findViewById(addId).performClick());
        return dialog;
    }

    void saveAndExpect(Add_Massage_Activity activity, String expectedRows, int toastId) {
        // Order matters: rows() is read only after the save tap, and the toast compared is the
        // latest one, so the save's own toast must be the last one raised.
        click(activity, R.id.fabDone);
        assertEquals(expectedRows, rows());
        assertEquals(app.getString(toastId), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Unlocks the way a user does: online, a filled rewarded ad, watched to the end. */
    static void unlockWithAd(Add_Massage_Activity activity) {
        // The first click starts a load that now succeeds and the second shows the loaded ad, the
        // same sequence the unlock test walks through step by step.
        s2.a_2.nextLoadSucceeds = true;
        click(activity, R.id.unlockFeatures);
        click(activity, R.id.unlockFeatures);
    }

    static void fillOneReplyRule(Add_Massage_Activity activity) {
        // The spaces around hello are expected to be trimmed; the saved row holds plain hello.
        type(activity, R.id.edit_receive_msg, " hello ");
        click(activity, R.id.radioSimilarMatch);
        type(activity, R.id.edit_reply_msg, "Hi there");
        click(activity, R.id.RdoBoth);
        // The delay starts at 0, as the unlock test saves 0 untouched. Minus, plus, plus, minus
        // then gives 0, 1, 2, 1, so the asserted 1 only holds if minus stops at 0 rather than
        // going to -1.
        click(activity, R.id.imgSecMinus);
        click(activity, R.id.imgSecPlus);
        click(activity, R.id.imgSecPlus);
        click(activity, R.id.imgSecMinus);
    }

    @Test
    public void newRuleIsSavedWithTheValuesTheEngineCompares() {
        Add_Massage_Activity activity = open("NEW_MSG", 0);
        fillOneReplyRule(activity);
        assertEquals("1", text(activity, R.id.editDelaySecond));

        // the contact picker's answer goes to the specific contacts
        click(activity, R.id.imgSelectContect);
        // The pick intent is captured rather than run. receiveResult later plays the contact app's
        // answer back into the activity's result handling.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri contact = Uri.parse("content://com.android.contacts/data/7");
        // The stub reports one row and answers every column with Ann, so whichever column the
        // activity reads for the name, the picked contact is Ann.
        shadowOf(app.getContentResolver()).setCursor(contact, new BaseCursor() {
            public int getCount() { return 1; }
            public boolean moveToFirst() { return true; }
            public String getString(int column) { return "Ann"; }
            public void close() { }
        });
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(1, activity.recSpecificContact.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.imgEmptySpeCon).getVisibility());

        // a typed ignored number must have 10 digits
        click(activity, R.id.imgAddIgnore_Contact);
        // Five digits are refused with an error on the field, and the dialog stays open.
        Dialog dialog = addInDialog(R.id.edit_contact, "12345", R.id.txtAddContact);
        assertNotNull(((EditText) dialog.findViewById(R.id.edit_contact)).getError());
        assertTrue(dialog.isShowing());
        // The refused dialog is still the latest one, so this call refills it. Ten digits close it
        // and make the ignore list visible.
        addInDialog(R.id.edit_contact, "9876543210", R.id.txtAddContact);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.recIgnoreContact.getVisibility());

        click(activity, R.id.imgSimilar_Info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.similar_match_disc), shadowOf(info).getMessage().toString());

        // Expected values in table column order: the trimmed receive text, the reply, the match
        // type, reply mode One, delay 1 and receive type Both. Then come the picked name and the
        // ignored number, each followed by a comma, the four condition flags false and msgDisable
        // true.
        saveAndExpect(activity, "hello|Hi there|Similar Match|One|1|Both|Ann,|9876543210,|false|false|false|false|true\n", R.string.insert_success);
    }

    @Test
    public void editShowsTheStoredRuleAndDoneUpdatesIt() {
        // The first editor only serves to create the table. On a fresh table the inserted row gets
        // id 1, the POD_ID the UPDATE_MSG editor then loads. The stored text null in IgnoreContact
        // shows the empty ignore placeholder.
        open("NEW_MSG", 0).database.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,ReceivCon,ReplyCon,delay,ReceivType,"
                + "SelectedContact,IgnoreContact,DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable) "
                + "values('hey','Hello','Exact Match','One','5','Groups','Bob,Carl,','null','true','false','false','false','false')");
        Add_Massage_Activity activity = open("UPDATE_MSG", 1);
        assertEquals("hey", text(activity, R.id.edit_receive_msg));
        assertEquals("Hello", text(activity, R.id.edit_reply_msg));
        assertEquals("5", text(activity, R.id.editDelaySecond));
        // Groups in ReceivType selects the group-chat radio, and true in DNDStatus checks the DND
        // box.
        assertTrue(activity.radioGroupChat.isChecked());
        assertTrue(activity.cbRepInDND.isChecked());
        // Bob,Carl, gives two contacts, so the trailing comma adds no empty entry.
        assertEquals(2, activity.recSpecificContact.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgIgnoreEmptySpeCon).getVisibility());

        type(activity, R.id.edit_reply_msg, "Hello again");
        // The update rewrites the same row instead of adding one, so rows() still has a single
        // line that differs only in the reply text.
        saveAndExpect(activity, "hey|Hello again|Exact Match|One|5|Groups|Bob,Carl,|null|true|false|false|false|false\n", R.string.update_suc);
    }

    @Test
    public void unlockNeedsAWatchedRewardedAd() {
        Add_Massage_Activity activity = open("NEW_MSG", 0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the unlock tap stops at the connection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.unlockFeatures);
        assertEquals(app.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Online but with loads failing, the two taps only ask the user to wait, and the locked
        // controls stay disabled.
        click(activity, R.id.unlockFeatures);
        click(activity, R.id.unlockFeatures);
        assertEquals(app.getString(R.string.loading_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.radioPatternMatch.isEnabled());
        assertFalse(activity.radioReplyAll.isEnabled());
        assertFalse(activity.cbRepInDND.isEnabled());

        // the click's new load delivers the ad; the next click shows it, and its dismissal unlocks
        s2.a_2.nextLoadSucceeds = true;
        click(activity, R.id.unlockFeatures);
        assertNotNull(activity.rewardedAd);
        // Having the loaded ad is not enough: the controls stay locked until it has been shown.
        assertFalse(activity.radioExactPatternMatch.isEnabled());
        click(activity, R.id.unlockFeatures);
        assertEquals(app.getString(R.string.unlock_success), ShadowToast.getTextOfLatestToast());
        // These eight controls are the ones the unlock enables; all were disabled before.
        for (View view : new View[]{activity.radioPatternMatch, activity.radioExactPatternMatch, activity.radioReplyAll,
                activity.radioReplyRandom, activity.cbRepInDND, activity.cbRepInSilent, activity.cbDeviceLock, activity.cbRepInCharge}) {
            assertTrue(view.isEnabled());
        }

        // All: the reply list takes the place of the reply field and holds at most 10 replies
        click(activity, R.id.radioExactPatternMatch);
        click(activity, R.id.repRdoAll);
        assertEquals(View.GONE, activity.editReplyMsg.getVisibility());
        assertEquals(View.VISIBLE, activity.relAddMsgList.getVisibility());
        click(activity, R.id.imgPlus);
        // A blank reply is refused and this dialog stays open. The loop's first pass refills it,
        // which is why imgPlus is clicked only from the second pass on.
        Dialog dialog = addInDialog(R.id.edit_msg, " ", R.id.txtAdd);
        assertNotNull(((EditText) dialog.findViewById(R.id.edit_msg)).getError());
        for (int i = 0; i < 10; i++) {
            if (i > 0) click(activity, R.id.imgPlus);
            addInDialog(R.id.edit_msg, "r" + i, R.id.txtAdd);
        }
        // An eleventh tap opens nothing new: the latest dialog is still the tenth, already closed
        // by its Add, and the list holds 10.
        click(activity, R.id.imgPlus);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, activity.recReplyList.getAdapter().getItemCount());

        type(activity, R.id.edit_receive_msg, "hi");
        click(activity, R.id.cbRepInCharge);
        click(activity, R.id.fabDone);
        // The exact-pattern radio stores Expert Pattern Matching. Each reply in the list is
        // followed by a comma. The untouched delay is 0, the receive type defaults to Individual,
        // and the charging box sets ChargingStauts to true.
        assertEquals("hi|r0,r1,r2,r3,r4,r5,r6,r7,r8,r9,|Expert Pattern Matching|All|0|Individual|null|null|false|false|false|true|true\n", rows());
    }

    @Test
    public void incompleteRulesAreNotSaved() {
        Add_Massage_Activity activity = open("NEW_MSG", 0);
        type(activity, R.id.edit_reply_msg, "Hi there");
        click(activity, R.id.fabDone);
        // With the receive text empty, the save stops at an error on that field.
        assertEquals(app.getString(R.string.enter_receive_msg_error), activity.editReceiveMsg.getError().toString());

        type(activity, R.id.edit_receive_msg, "hello");
        // A reply of only spaces counts as empty.
        type(activity, R.id.edit_reply_msg, "  ");
        click(activity, R.id.fabDone);
        assertEquals(app.getString(R.string.enter_reply_msg_error), activity.editReplyMsg.getError().toString());

        unlockWithAd(activity);
        // Random mode needs a reply list. With none, the save colours txtErrorMsg rad, shows a
        // toast, writes nothing and keeps the editor open.
        click(activity, R.id.repRdoRandom);
        click(activity, R.id.fabDone);
        assertEquals(app.getColor(R.color.rad), activity.txtErrorMsg.getCurrentTextColor());
        assertEquals(app.getString(R.string.pls_add_reply_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("", rows());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savingBehindALoadedInterstitialSavesOnItsDismissal() {
        // This editor has no interstitial and saves at once, giving a reference row.
        Add_Massage_Activity direct = open("NEW_MSG", 0);
        fillOneReplyRule(direct);
        click(direct, R.id.fabDone);

        // With the flag set before start, this editor has an interstitial loaded on creation, so
        // Done goes through the ad.
        l2.a_2.nextLoadSucceeds = true;
        Add_Massage_Activity activity = open("NEW_MSG", 0);
        assertNotNull(activity.interstitialAd);
        fillOneReplyRule(activity);
        click(activity, R.id.fabDone);
        // Two equal rows show that the ad path stores the same values as the direct one.
        // Afterwards the editor clears its interstitialAd.
        String[] rows = rows().split("\n");
        assertEquals(2, rows.length);
        assertEquals(rows[0], rows[1]);
        assertEquals(app.getString(R.string.insert_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.interstitialAd);
    }
}
