/*
 * Binds the home screen's ReplyItem rules to reply_list_item rows, one per item, in list order.
 * Each bind fills the received and reply texts and puts a new click listener on the row. That
 * listener launches Add_Massage_Activity for the bound rule, so the editor finds the rule by its
 * id, not by its position in the list.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;
import com.zalvaro.whats.auto.responder.activity.Home_screen_layout;

import java.util.ArrayList;

import common.ReplyItem;

/**
 * The reply rules on the home screen: received text and reply. A tap opens the rule editor on
 * that rule (MSG_TYPE "UPDATE_MSG", the row id as an int POD_ID).
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {
    /**
     * Held by reference. After the caller changes the list it must notify the adapter, or the rows
     * will not follow.
     */
    public ArrayList<ReplyItem> items;
    public Home_screen_layout activity;

    public ReplyAdapter(ArrayList<ReplyItem> items, Home_screen_layout activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.reply_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured so the listener opens the rule this row showed when it was bound. A rebind of
        // the holder replaces the listener with one for the new item.
        final ReplyItem item = items.get(position);
        holder.txtReceived.setText(item.receiveMsg);
        holder.txtReply.setText(item.replyMsg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, Add_Massage_Activity.class);
                intent.putExtra("MSG_TYPE", "UPDATE_MSG");
                intent.putExtra("POD_ID", item.id);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtReceived, txtReply;

        /**
         * Looks the two text views up once per inflated row, so later binds only set their text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtReceived = itemView.findViewById(R.id.txtReceived);
            txtReply = itemView.findViewById(R.id.txtReply);
        }
    }
}
