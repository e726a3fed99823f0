/*
 * Keeps one Retrofit instance in a static field, which stays null until something assigns it,
 * because nothing here initializes it.
 */
package api;

import retrofit2.Retrofit;

/** The shared Retrofit client, built by the home screen on first use. */
public class ApiClient {
    /** System property that points the update check at another server (see README). */
    public static final String BASE_URL_PROPERTY = "update.base.url";

    public static Retrofit retrofit;
}
