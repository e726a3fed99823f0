// Stand-in for the connection to the Play Store's review service (the type of h_2.a), present
// only when a test made a store available. It answers a review request with a ReviewInfo whose
// dialog intent opens the app's store page.
package b5;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;

import app.tasks.TaskSource;

public class StoreConnection {
    public final Context context;

    public StoreConnection(Context context) {
        this.context = context;
    }

    /** Runs the request; a request that throws fails the given source. */
    public void b(f_2 request, TaskSource source) {
        try {
            request.run();
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }

    public ReviewInfo requestReviewFlow(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        PendingIntent dialog = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return new ReviewInfo(dialog, false);
    }
}
