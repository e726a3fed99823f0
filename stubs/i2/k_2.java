// Stand-in for Google Mobile Ads' internal holder of the shared client API (f.b).
package i2;

public class k_2 {
    public static final k_2 f = new k_2();
    public final i_2 b = new i_2();
}
