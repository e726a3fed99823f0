/*
 * Shared stateless listener that cancels whichever dialog it is attached to, so one INSTANCE
 * serves every dialog.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
