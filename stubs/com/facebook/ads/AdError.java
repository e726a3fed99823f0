// Stand-in for Facebook Audience Network's AdError: the code and message of a failed ad.
package com.facebook.ads;

public class AdError {
    /**
     * Public fields here; Audience Network's AdError exposes getErrorCode() and getErrorMessage()
     * instead.
     */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
