// Stand-in for Google Mobile Ads' AdView (banner). No ad is served here: it stays an empty view.
package b2;

import android.content.Context;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    public String adUnitId;
    public f_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    // loadAd: there is no fill and no listener to tell, so the banner stays empty.
    public void a(e_2 request) {
    }
}
