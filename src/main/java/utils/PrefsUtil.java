/*
 * Wraps a single boolean write. apply updates the in-memory preferences at once, writes to disk
 * asynchronously, and returns no success flag.
 */
package utils;

import android.content.SharedPreferences;

public final class PrefsUtil {

    /** Saves one boolean setting at once (apply writes to disk in the background). */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
