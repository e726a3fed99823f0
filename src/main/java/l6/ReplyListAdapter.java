/*
 * Binds each ReplyEntry to a two-text row, inflated with the owning Exact_Match_Reply_List as its
 * context. The adapter keeps the caller's list by reference, so a change to that list shows only
 * after the owner calls a notify method.
 */
package l6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Exact_Match_Reply_List;

import java.util.ArrayList;

import k6.ReplyEntry;

/** Shows the received text and the reply of each entry of one reply list. */
public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.Holder> {

    public final Exact_Match_Reply_List activity;
    public final ArrayList<ReplyEntry> replies;

    public ReplyListAdapter(Exact_Match_Reply_List activity, ArrayList<ReplyEntry> replies) {
        this.activity = activity;
        this.replies = replies;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so RecyclerView can add the row
        // itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.reply_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.received.setText(replies.get(position).receivedMessage);
        // A null text shows as an empty field.
        holder.reply.setText(replies.get(position).replyMessage);
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so the count follows the shared list directly.
        return replies.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView received;
        public final TextView reply;

        public Holder(View itemView) {
            super(itemView);
            received = itemView.findViewById(R.id.txtReceived);
            reply = itemView.findViewById(R.id.txtReply);
        }
    }
}
