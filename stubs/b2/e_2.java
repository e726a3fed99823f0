// Stand-in for Google Mobile Ads' AdRequest (built from its Builder, the nested a_2).
package b2;

import i2.b2_2;

public class e_2 {
    public final b2_2 a;

    public e_2(a_2 builder) {
        a = new b2_2();
    }

    public static class a_2 {
    }
}
