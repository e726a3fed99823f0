// Stand-in for Google Mobile Ads' internal flag store: c(context) loads the flags, a(flag) reads
// one. No flags come from a server here, so each keeps its default; E7 (load on a background
// thread) is off.
package app.media;

import android.content.Context;

public class dn {
    public static final ym E7 = new ym(false);

    public static void c(Context context) {
    }

    public Object a(ym flag) {
        return flag.i();
    }
}
