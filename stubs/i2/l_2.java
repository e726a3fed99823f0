// Stand-in for Google Mobile Ads' internal holder of the flag store (d.c).
package i2;

import app.media.dn;

public class l_2 {
    public static final l_2 d = new l_2();
    public final dn c = new dn();
}
