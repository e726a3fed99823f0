// Stand-in for Google Mobile Ads' internal listener that hands an app-open load's outcome to
// its callback.
package app.media;

import d2.a_2;

public class vi {
    public final a_2.a_3 callback;
    public final String adUnitId;

    public vi(a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}
