/*
 * Writes each change of the group-reply switch straight through fragment.settings. There is no
 * separate save step, so the stored flag always follows the switch.
 */
package adapters;

import android.widget.CompoundButton;

import com.zalvaro.whats.auto.responder.fragment.MainFragment;

/** Saves the group-reply switch, which the engine reads before answering a group chat. */
public class GroupReplySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MainFragment fragment;

    public GroupReplySwitchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.settings.setGroupReplyEnabled(isChecked);
    }
}
