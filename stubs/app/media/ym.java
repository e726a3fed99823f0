// Stand-in for a Google Mobile Ads internal flag; i() is its value.
package app.media;

public class ym {
    public final Object value;

    public ym(Object value) {
        this.value = value;
    }

    public Object i() {
        return value;
    }
}
