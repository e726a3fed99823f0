// Stand-in for Google Play services' Preconditions under its other name: i = checkNotNull,
// d = checkMainThread.
package com.google.android.gms.common.internal;

public final class d_2 {
    public static <T> T i(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static void d(String errorMessage) {
        Preconditions.checkMainThread(errorMessage);
    }
}
