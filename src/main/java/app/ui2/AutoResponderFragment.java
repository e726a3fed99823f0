/*
 * Reuses ContactSelectorFragment's page but replaces its button wiring. registerListeners gives
 * refresh kind 0 and add kind 1 of AddContactClickListener, and each listener holds this fragment.
 */
package app.ui2;

import android.view.View;

import com.zalvaro.whats.auto.responder.fragment.ContactSelectorFragment;

/**
 * The contact selection of the settings screen: the same page as ContactSelectorFragment, with
 * its own refresh and add-custom-contact listeners.
 */
public class AutoResponderFragment extends ContactSelectorFragment {

    @Override
    public void registerListeners(View refreshButton, View addButton) {
        refreshButton.setOnClickListener(new AddContactClickListener(this, 0));
        addButton.setOnClickListener(new AddContactClickListener(this, 1));
    }
}
