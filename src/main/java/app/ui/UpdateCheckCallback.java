/*
 * Handles the Retrofit reply to an update check for Home_screen_layout. A successful response
 * resets the shared clickLimit to 0 and, when networkState is below zero, shows a cancelable
 * update dialog whose button uses UpdateAppClickListener; unsuccessful responses and network
 * failures change nothing.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Home_screen_layout;

import model.UpdateResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class UpdateCheckCallback implements Callback<UpdateResponse> {
    public final Home_screen_layout activity;

    public UpdateCheckCallback(Home_screen_layout activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
        if (response.isSuccessful()) {
            // A successful response with an empty body throws NullPointerException here, before
            // clickLimit is reset.
            Objects.requireNonNull(response.body());
            Home_screen_layout.clickLimit = 0;
            if (Home_screen_layout.networkState < 0) {
                Objects.requireNonNull(activity);
                Dialog appUpdateDialog = new Dialog(activity);
                appUpdateDialog.setCancelable(true);
                // Clears the default window background so only the layout's own content is drawn.
                appUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                appUpdateDialog.setContentView(R.layout.app_update_layout);
                appUpdateDialog.findViewById(R.id.txtUpdateApp).setOnClickListener(new UpdateAppClickListener(activity, appUpdateDialog));
                appUpdateDialog.show();
            }
        }
    }

    @Override
    public void onFailure(Call<UpdateResponse> call, Throwable t) {

    }
}
