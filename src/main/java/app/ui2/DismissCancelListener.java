/*
 * Stateless singleton listener that cancels the dialog whose button was pressed, ignoring which
 * button it was.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {

    public static final DismissCancelListener INSTANCE = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
