package app.ui2;

import android.content.DialogInterface;

import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

/**
 * This is the negative button of the custom-contact dialog. cancel() rather than dismiss() also
 * fires any cancel listener, and one stateless instance is shared.
 */
public final class DismissCancelListener implements DialogInterface.OnClickListener {

    public static final DismissCancelListener INSTANCE = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        int i = ContactSelectorFragment.CODE;
        dialog.cancel();
    }
}
