/*
 * Binds each name to a text_list_item row. The click handler stores the code under
 * AppUtils.KEY_LANGUAGE in the default preferences. It reaches the settings screen only through
 * the static languageNameView and languageDialog of App_Setting_Activity, so both must be set
 * before any row is tapped.
 */
package g6;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.App_Setting_Activity;

import utils.AppUtils;

/**
 * The language dialog of App_Setting_Activity. A pick saves the language code, shows the name on
 * the settings screen and closes the dialog; the home screen restarts in it on its next resume.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    public final Context context;
    /**
     * names and codes are parallel: row i shows names[i] and saves codes[i], so codes needs at
     * least as many entries as names.
     */
    public final String[] names;
    public final String[] codes;

    public LanguageAdapter(Context context, String[] names, String[] codes) {
        this.context = context;
        this.names = names;
        this.codes = codes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is captured at bind time as a final value, so the anonymous click listener
        // can use it.
        final int index = position;
        holder.txtItem.setText(names[index]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply writes the file in the background, but readers of these preferences see
                // the new code at once.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(AppUtils.KEY_LANGUAGE, codes[index]).apply();
                App_Setting_Activity.languageNameView.setText(names[index]);
                App_Setting_Activity.languageDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtItem;

        public ViewHolder(View itemView) {
            super(itemView);
            txtItem = itemView.findViewById(R.id.txtItem);
        }
    }
}
