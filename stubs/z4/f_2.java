// Stand-in for Play Core's internal logger: d logs at info level, b at error level, each a format
// string with its arguments.
package z4;

import android.util.Log;

import java.util.Locale;

public class f_2 {
    public final String tag;

    public f_2(String tag) {
        this.tag = tag;
    }

    public void d(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }

    public void b(String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args));
    }
}
