// Stand-in for Google Mobile Ads' AdError (failed to show) as the rewarded-ad callbacks name it.
package ads;

public class ShowError {
    public final int code;
    public final String message;

    public ShowError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
