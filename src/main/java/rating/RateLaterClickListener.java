/*
 * Dismisses the dialog held by the shared PermissionRequester when the later button is clicked. No
 * preference or status is written here.
 */
package rating;

import android.view.View;

import helpers.PermissionRequester;

/** "Rate later" closes the rating dialog; the status stays, so the prompt may return in 10 days. */
public class RateLaterClickListener implements View.OnClickListener {

    public final PermissionRequester requester;

    public RateLaterClickListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onClick(View view) {
        requester.dialog.dismiss();
    }
}
