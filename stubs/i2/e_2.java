// Stand-in for Google Mobile Ads' internal call that creates an ad manager; d(...) returns it.
package i2;

import android.content.Context;

import app.media.kv;

public class e_2 {
    public e_2(i_2 clientApi, Context context, l3_2 adSize, String adUnitId, kv adapterCreator, int version) {
    }

    public Object d(Context context, boolean remote) {
        return new g0_2();
    }
}
