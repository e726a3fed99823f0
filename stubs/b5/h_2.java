// Stand-in for Play Core's review service client. No Play Store is available here, so a (the
// connection to the store's review service) is null and the app takes its own fallback. Only a
// test may set storeAvailable, so that clients created afterwards reach a StoreConnection.
package b5;

import android.content.Context;

public class h_2 {
    public static final z4.f_2 c = new z4.f_2("ReviewService");
    public static boolean storeAvailable = false;

    public final StoreConnection a;
    public final String b;

    public h_2(Context context) {
        this.b = context.getPackageName();
        this.a = storeAvailable ? new StoreConnection(context) : null;
    }
}
