// Stand-in for Google Mobile Ads' internal logger: b(...) debug, i(...) error.
package app.media;

import android.util.Log;

public class w20 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void i(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
