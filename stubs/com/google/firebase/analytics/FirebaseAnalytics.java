// Stand-in for Firebase Analytics. There is no analytics backend here: logged events are kept in
// memory, in the order they were logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    /**
     * Public and not final, unlike the library, so a test can set it to null and the next
     * getInstance starts with an empty event list.
     */
    public static FirebaseAnalytics instance;

    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }
}
