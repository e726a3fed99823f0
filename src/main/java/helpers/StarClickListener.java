/*
 * Works through the requester's shared fields, so it must be attached to the stars of the dialog
 * that requester.dialog currently holds.
 */
package helpers;

import android.view.View;

import com.zalvaro.whats.auto.responder.R;

/**
 * A tap on a star of the rating dialog: the stars up to the tapped one (its tag, 1 to 5) are
 * filled, the rating goes to the callback, and the dialog closes.
 */
public class StarClickListener implements View.OnClickListener {

    public final PermissionRequester requester;
    public final View.OnClickListener callback;

    public StarClickListener(PermissionRequester requester, View.OnClickListener callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a missing tag throws on unboxing. Tag 3 fills indexes 0 to 2
        // and empties 3 and 4.
        int rating = (Integer) view.getTag();
        for (int i = 0; i < requester.starViews.size(); i++) {
            requester.starViews.get(i).setImageResource(i < rating ? R.drawable.star_on : R.drawable.star_off);
        }
        callback.onClick(view);
        requester.dialog.dismiss();
    }
}
