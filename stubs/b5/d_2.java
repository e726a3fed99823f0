// Stand-in for Play Core's ReviewManager: a holds the review service client, b the main-thread
// handler that the launch flow's result receiver answers on.
package b5;

import android.os.Handler;
import android.os.Looper;

public class d_2 {
    public final h_2 a;
    public final Handler b;

    public d_2(h_2 service) {
        this.a = service;
        this.b = new Handler(Looper.getMainLooper());
    }
}
