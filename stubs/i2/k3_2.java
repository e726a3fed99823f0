// Stand-in for Google Mobile Ads' internal request converter (the shared instance a).
package i2;

import android.content.Context;

public class k3_2 {
    public static final k3_2 a = new k3_2();

    // The request carries nothing to convert, so it goes on as it is.
    public b2_2 a(Context context, b2_2 request) {
        return request;
    }
}
