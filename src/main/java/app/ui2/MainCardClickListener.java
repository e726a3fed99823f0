/*
 * Handles taps on the main screen cards, picked by kind. Kind 0 and MainActionListener's kind 0
 * both end in showAppSelection. Kind 1 starts the editor with MSG_TYPE NEW_MSG. Any other kind
 * raises fragment.throttleDays with no upper bound and persists it. The app selection dialog lists
 * AppRegistry.allApps in order and prechecks each app whose package is in the enabled set. On save
 * it replaces the stored set and refreshes the icons.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import java.util.HashSet;
import java.util.Set;

import helpers.AppRegistry;
import o6.AppPreferences;

/**
 * kind 0 lets the user choose the supported apps that are answered, kind 1 opens the rule editor
 * for a new rule, kind 2 adds a day to the reply frequency.
 */
public class MainCardClickListener implements View.OnClickListener {

    public final MainFragment fragment;
    public final int kind;

    public MainCardClickListener(MainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                showAppSelection();
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.activity, Add_Massage_Activity.class).putExtra("MSG_TYPE", "NEW_MSG"));
                break;
            default:
                fragment.throttleDays++;
                fragment.saveThrottleTime();
                break;
        }
    }

    /** Saving writes the chosen packages under the key the engine reads and rebuilds the grid. */
    public void showAppSelection() {
        int count = AppRegistry.allApps.size();
        String[] names = new String[count];
        // Indexed like allApps. The multi-choice listener updates it in place, so Save reads the
        // user's final choices, and Cancel simply discards them.
        boolean[] checked = new boolean[count];
        Set<String> enabled = fragment.settings.getEnabledApps();
        for (int i = 0; i < count; i++) {
            names[i] = AppRegistry.allApps.get(i).name;
            checked[i] = enabled.contains(AppRegistry.allApps.get(i).packageName);
        }
        new MaterialAlertDialogBuilder(fragment.activity)
                .setTitle(R.string.supported_apps)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    // Built from scratch, so apps left unchecked drop out of the stored set;
                    // choosing none stores an empty set.
                    Set<String> chosen = new HashSet<>();
                    for (int i = 0; i < count; i++) {
                        if (checked[i]) {
                            chosen.add(AppRegistry.allApps.get(i).packageName);
                        }
                    }
                    AppPreferences.prefs.edit().putStringSet(AppPreferences.KEY_ENABLED_APPS, chosen).apply();
                    // Reloaded after the write so the grid shows the new set. notifyDataSetChanged
                    // is needed because the whole list is replaced.
                    fragment.appsAdapter.supportedAppsList = fragment.loadSupportedApps();
                    fragment.appsAdapter.notifyDataSetChanged();
                })
                .show();
    }
}
