// Stand-in for Google Mobile Ads' internal executor (b). Its tasks run on the main thread, where
// the ad callbacks are expected.
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class o20 {
    public static final Executor b = command -> new Handler(Looper.getMainLooper()).post(command);
}
