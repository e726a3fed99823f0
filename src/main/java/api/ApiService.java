/*
 * Declares a single GET to the path update, resolved against the Retrofit base URL, whose response
 * body becomes an UpdateResponse.
 */
package api;

import model.UpdateResponse;
import retrofit2.Call;
import retrofit2.http.GET;

/** The update-check service, relative to the base URL of ApiClient.retrofit. */
public interface ApiService {
    @GET("update")
    Call<UpdateResponse> checkUpdate();
}
