// Stand-in for Google Mobile Ads' internal ad manager that loads an app-open ad: G0 sets the
// orientation, z3 the load listener, v0 loads. Every load answers "no fill" unless a test set
// d2.a_2.nextLoadSucceeds.
package i2;

import android.os.RemoteException;

import app.media.vi;

public class g0_2 {
    public q3_2 orientation;
    public vi listener;

    public void G0(q3_2 orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void z3(vi listener) throws RemoteException {
        this.listener = listener;
    }

    /**
     * The request and any orientation set through G0 are ignored; a listener must be set first, or
     * this throws NullPointerException.
     */
    public void v0(b2_2 request) {
        if (d2.a_2.nextLoadSucceeds) {
            d2.a_2.nextLoadSucceeds = false;
            listener.callback.b(new d2.a_2());
        } else {
            listener.callback.a(new b2.k_2(3, "No fill."));
        }
    }
}
