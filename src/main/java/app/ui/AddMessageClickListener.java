/*
 * Handles the confirm button of the add-reply dialog in Add_Massage_Activity: trimmed non-empty
 * text is appended to the activity's reply list, which is then shown through a newly built
 * adapter, and the dialog closes; empty text leaves the dialog open with an error on the field.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import adapter.ReplyListAdapter;

public class AddMessageClickListener implements View.OnClickListener {
    public final Add_Massage_Activity activity;
    public final EditText input;
    public final Dialog dialog;

    public AddMessageClickListener(Add_Massage_Activity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String msg = input.getText().toString().trim();
        if (!msg.isEmpty()) {
            // No duplicate check is made, so the same text can be added more than once.
            activity.replyList.add(msg);
            activity.replyListAdapter = new ReplyListAdapter(activity.replyList, activity);
            activity.recReplyList.setAdapter(activity.replyListAdapter);
            activity.txtErrorMsg.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getResources().getString(R.string.done), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            input.setError(activity.getResources().getString(R.string.wright_msg_error));
        }
    }
}
