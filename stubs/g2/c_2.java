// Stand-in for Google Mobile Ads' OnInitializationCompleteListener.
package g2;

public interface c_2 {
    void a(b_2 status);
}
