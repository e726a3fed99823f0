// Stand-in for Google Mobile Ads' LoadAdError as the rewarded-ad callbacks name it.
package ads;

public class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
