// Stand-in for Google Mobile Ads' FullScreenContentCallback. a() clicked, b() dismissed,
// c(error) failed to show, d() impression, e() shown; each does nothing unless overridden.
package b2;

public abstract class j_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(a_2 error) {
    }

    public void d() {
    }

    public void e() {
    }
}
