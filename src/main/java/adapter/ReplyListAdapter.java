/*
 * Shows a list of plain strings as text_list_item rows, each holding only its string, with no
 * click handling. Subclasses reuse it for contact lists by passing their own list. The list is
 * shared by reference, so the editor changes it directly and then notifies this adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import java.util.ArrayList;

/**
 * The reply texts of an All or Random rule on the rule editor, one row each. The contact lists
 * of that screen use the same rows.
 */
public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ViewHolder> {
    public ArrayList<String> items;
    public Add_Massage_Activity activity;

    public ReplyListAdapter(ArrayList<String> items, Add_Massage_Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity as context, so rows take the activity's theme.
        View view = LayoutInflater.from(activity).inflate(R.layout.text_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtItem.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtItem;

        /**
         * Looks up the single text view once, when the row is inflated.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtItem = itemView.findViewById(R.id.txtItem);
        }
    }
}
