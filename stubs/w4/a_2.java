// Stand-in for Play Core's ReviewException: a failed review request with its error code
// (-1: no Play Store).
package w4;

public class a_2 extends Exception {
    public final int errorCode;
    public final int kind;

    public a_2(int errorCode, int kind) {
        super("Review request failed with error code " + errorCode);
        this.errorCode = errorCode;
        this.kind = kind;
    }
}
