/*
 * Content callback for the ad loaded by AddMessageLoadCallback; only dismissal has an effect,
 * unlocking features on the owner's activity, while impression, show, show-failure and click
 * events are ignored.
 */
package app.ui;

import ads.ContentCallback;
import ads.ShowError;

public class AddMessageSubscriber extends ContentCallback {
    public final AddMessageLoadCallback owner;

    public AddMessageSubscriber(AddMessageLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onShown() {

    }

    @Override
    public void onShowFailed(ShowError adError) {

    }

    @Override
    public void onDismissed() {
        // The flag is set first, so it is already true when setUnlocked runs.
        owner.activity.featuresUnlocked = true;
        owner.activity.setUnlocked(true);

    }

    @Override
    public void onClicked() {

    }
}
