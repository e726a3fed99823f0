/*
 * Checks Exact_Match_Reply_List against its replyDB database, whose ReplyTable here has MReceive,
 * MReply and MsgType columns. The screen lists only rows whose MsgType matches the repType extra.
 * Its add dialog refuses an empty or already listed received text before inserting a row with that
 * type. Every add tap goes through openDialog, which runs queued main-thread work so the dialog is
 * the latest one shown. The second test sets the static nextLoadSucceeds flag on l2.a_2 before
 * start to give the screen an interstitialAd.
 */
package com.zalvaro.whats.auto.responder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.zalvaro.whats.auto.responder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A plain Application is configured, so the app's own application class is not created for these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExactMatchReplyListTest {

    private static Dialog openDialog(Exact_Match_Reply_List list) {
        list.addButton.performClick();
        // Idling the main looper first makes sure whatever the tap posted has run before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the add dialog and taps Add; returns the received field for its error. */
    private static EditText add(Dialog dialog, String received, String reply) {
        EditText receivedInput = dialog.findViewById(R.id.editReceive);
        receivedInput.setText(received);
        ((EditText) dialog.findViewById(R.id.editReply)).setText(reply);
        dialog.findViewById(R.id.txtAdd).performClick();
        return receivedInput;
    }

    @Test
    public void listsOneTypeAndAddsAPairThroughTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = app.openOrCreateDatabase("replyDB", Context.MODE_PRIVATE, null);
        db.execSQL("Create table if not exists ReplyTable (Id integer primary key autoincrement, MReceive text, MReply text,MsgType text) ");
        db.execSQL("Insert into ReplyTable (MReceive,MReply,MsgType) values('hi','Hello!','EXACT'),('price','Ask me','SIMILAR')");
        Exact_Match_Reply_List list = Robolectric.buildActivity(Exact_Match_Reply_List.class,
                new Intent(app, Exact_Match_Reply_List.class).putExtra("repType", "EXACT")).setup().get();
        // Of the two rows only hi has type EXACT, so the list shows one item.
        assertEquals(1, list.replyList.getAdapter().getItemCount());

        Dialog dialog = openDialog(list);
        assertNotNull(add(dialog, "", "x").getError());
        // HI is refused as a duplicate of the stored hi, so the check ignores case. Both errors
        // leave the dialog open for the next attempt.
        assertEquals(app.getString(R.string.all_ready_added), add(dialog, "HI", "again").getError().toString());
        assertTrue(dialog.isShowing());
        add(dialog, "bye", "See you");
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.replyList.getAdapter().getItemCount());
        Cursor row = db.rawQuery("select MReply, MsgType from ReplyTable where MReceive = 'bye'", null);
        assertTrue(row.moveToFirst());
        assertEquals("See you", row.getString(0));
        // The new pair is stored under the list's own type, EXACT.
        assertEquals("EXACT", row.getString(1));
        row.close();

        Dialog cancelled = openDialog(list);
        cancelled.findViewById(R.id.txtCancel).performClick();
        assertFalse(cancelled.isShowing());
        // Taps three to five: the fifth finds no ad and opens the dialog at once
        for (int tap = 3; tap <= 5; tap++) {
            // Each tap must end with a dialog showing, whatever the screen's tap counting does.
            Dialog next = openDialog(list);
            assertTrue(next.isShowing());
            next.dismiss();
        }
    }

    @Test
    public void fifthTapAfterATestFilledAdOpensTheDialogWhenTheAdCloses() {
        l2.a_2.nextLoadSucceeds = true;
        Exact_Match_Reply_List list = Robolectric.buildActivity(Exact_Match_Reply_List.class).setup().get();
        assertNotNull(list.interstitialAd);
        for (int tap = 1; tap <= 5; tap++) {
            Dialog dialog = openDialog(list);
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // After five taps the counter is back at 0 and the interstitial is used up, yet every tap
        // still ended with the dialog showing.
        assertEquals(0, list.addClickCount);
        assertNull(list.interstitialAd);
    }
}
