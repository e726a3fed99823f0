// Stand-in for Google Mobile Ads' internal flags that allow background loading of app-open (d)
// and rewarded (i) ads. Both are off, so those loads run on the calling (main) thread.
package app.media;

public class go {
    public static final ym d = new ym(false);
    public static final ym i = new ym(false);
}
