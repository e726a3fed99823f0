// Stand-in for Google Mobile Ads' FullScreenContentCallback as the rewarded ad names it; each
// method does nothing unless overridden.
package ads;

public abstract class ContentCallback {
    public void onImpression() {
    }

    public void onShown() {
    }

    public void onShowFailed(ShowError error) {
    }

    public void onDismissed() {
    }

    public void onClicked() {
    }
}
