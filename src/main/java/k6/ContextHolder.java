/*
 * Holds the application context statically. It stays null until init runs, and init stores the
 * application context rather than the context it was given.
 */
package k6;

import android.content.Context;

/** Keeps the application context for code that has none at hand. */
public class ContextHolder {

    public static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
