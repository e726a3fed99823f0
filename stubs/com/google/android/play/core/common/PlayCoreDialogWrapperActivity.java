// Stand-in for Play Core's dialog wrapper activity: it applies "window_flags", sends the store's
// "confirmation_intent" (the review dialog), reports to the "result_receiver" and finishes.
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is sent right after the intent is sent, without waiting for the dialog to
        // close, so RESULT_OK only means sending worked.
        getWindow().getDecorView().setSystemUiVisibility(getIntent().getIntExtra("window_flags", 0));
        PendingIntent dialog = getIntent().getParcelableExtra("confirmation_intent");
        int resultCode = RESULT_OK;
        try {
            dialog.send();
        } catch (PendingIntent.CanceledException e) {
            resultCode = RESULT_CANCELED;
        }
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        receiver.send(resultCode, new Bundle());
        finish();
    }
}
