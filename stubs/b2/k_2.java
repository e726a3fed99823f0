// Stand-in for Google Mobile Ads' LoadAdError: what a failed load hands to its callback.
package b2;

public class k_2 extends a_2 {
    public k_2(int code, String message) {
        super(code, message);
    }
}
