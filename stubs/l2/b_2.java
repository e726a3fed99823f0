// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: a(error) on failure, b(ad) on load.
package l2;

import b2.k_2;

public abstract class b_2 {
    public abstract void a(k_2 error);

    public abstract void b(Object ad);
}
