/*
 * Binds a list of AppInfo to supported_app_item icons, setting each icon's image and using the app
 * name as its content description. All icons share one click listener. MainCardClickListener
 * replaces supportedAppsList with a freshly loaded list and then calls notifyDataSetChanged, which
 * is why the field is public and not final.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.whats.auto.responder.R;

import java.util.List;

import data.AppInfo;
import helpers.AppRegistry;

/** The icons of the enabled chat apps; a tap on one goes to the listener. */
public class SupportedAppsAdapter extends RecyclerView.Adapter<SupportedAppsAdapter.Holder> {

    public final AppRegistry.LayoutOrientation orientation;
    public List<AppInfo> supportedAppsList;
    /**
     * One listener serves every icon. It receives the tapped ImageView, not the AppInfo behind it.
     */
    public final View.OnClickListener listener;

    public SupportedAppsAdapter(AppRegistry.LayoutOrientation orientation, List<AppInfo> supportedAppsList, View.OnClickListener listener) {
        this.orientation = orientation;
        this.supportedAppsList = supportedAppsList;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.supported_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppInfo app = supportedAppsList.get(position);
        holder.icon.setImageResource(app.iconResId);
        // Screen readers announce the icon by this name.
        holder.icon.setContentDescription(app.name);
        holder.icon.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return supportedAppsList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appIcon);
        }
    }
}
