/*
 * Handles the save button of the add-reply dialog in Exact_Match_Reply_List. It validates both
 * fields, rejects a received text already present in the activity's replyItems, and otherwise
 * inserts a row into ReplyTable, closes the dialog, and reloads the activity list and
 * MainFragment's exact and similar reply data.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Exact_Match_Reply_List;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

public class ReplyAddClickListener implements View.OnClickListener {
    public final Exact_Match_Reply_List list;
    public final EditText receivedInput;
    public final EditText replyInput;
    public final Dialog dialog;

    public ReplyAddClickListener(Exact_Match_Reply_List list, EditText receivedInput, EditText replyInput, Dialog dialog) {
        this.list = list;
        this.receivedInput = receivedInput;
        this.replyInput = replyInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // duplicateFound is reset, then set when an existing reply has the same received text.
        list.duplicateFound = false;

        String received = receivedInput.getText().toString().trim();
        String reply = replyInput.getText().toString().trim();


        // Received text is checked first, so when both fields are empty only that field shows the
        // error.
        if (received.isEmpty() && received.equalsIgnoreCase("")) {
            receivedInput.setError(list.getResources().getString(R.string.plz_enter_msg));
        } else if (reply.isEmpty() && reply.equalsIgnoreCase("")) {
            replyInput.setError(list.getResources().getString(R.string.plz_enter_msg));
        } else {

            try {
                // Comparison ignores case and only covers received text: "Hi" after "hi" is a
                // duplicate, whatever the reply.
                for (int i = 0; i < list.replyItems.size(); i++) {
                    if (list.replyItems.get(i).receivedMessage.equalsIgnoreCase(received)) {
                        list.duplicateFound = true;
                    }
                }
            } catch (RuntimeException e) {
                // If the scan throws, the row is inserted and the list reloaded here, and the
                // check below is skipped.
                e.printStackTrace();
                // Values go in as bound parameters, so quotes in the text are stored as typed;
                // replyType is saved as its string form.
                list.database.execSQL("Insert into ReplyTable (MReceive,MReply,MsgType) values(?,?,?)",
                        new Object[]{received, reply, String.valueOf(list.replyType)});
                dialog.dismiss();
                list.loadReplies();
                return;
            }

            if (!list.duplicateFound) {
                list.database.execSQL("Insert into ReplyTable (MReceive,MReply,MsgType) values(?,?,?)",
                        new Object[]{received, reply, String.valueOf(list.replyType)});
                dialog.dismiss();
                list.loadReplies();
                MainFragment.loadExactReplies();
                MainFragment.loadSimilarReplies();
                Toast.makeText(list, list.getResources().getString(R.string.add_success), Toast.LENGTH_SHORT).show();
            } else {
                // A duplicate keeps the dialog open with the error on the received field and
                // writes nothing.
                receivedInput.setError(list.getResources().getString(R.string.all_ready_added));
            }
        }
    }
}
