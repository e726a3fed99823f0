/*
 * Overrides setEnabled so a disabled row fades to 40% opacity and its direct children get the same
 * enabled state. Deeper descendants change only if a child passes the state on itself.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A settings row that is greyed out, with all its controls, while it is disabled. */
public class SettingsToggleItem extends LinearLayout {

    public SettingsToggleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
