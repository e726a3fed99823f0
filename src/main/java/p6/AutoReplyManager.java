/*
 * Posts one ongoing notification on a low-importance channel and cancels it by the same id.
 * getInstance makes a new helper on every call, so start and stop may come from different
 * instances.
 */
package p6;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalvaro.whats.auto.responder.R;

/** Shows or removes the always-on ("keep alive") notification while auto reply runs. */
public class AutoReplyManager {

    public static final String CHANNEL_ID = "keep_alive";
    public static final int NOTIFICATION_ID = 1001;
    public Context context;

    public AutoReplyManager(Context context) {
        this.context = context;
    }

    public static AutoReplyManager getInstance(Context context) {
        return new AutoReplyManager(context.getApplicationContext());
    }

    public void start() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Runs on every start; an existing channel with this id is kept, and only its name can
        // change.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.keep_alive_channel_name)).build());
        // Reusing NOTIFICATION_ID replaces any earlier copy instead of adding a second one, and
        // setOngoing keeps the user from swiping it away.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.keep_alive_title))
                .setContentText(context.getString(R.string.keep_alive_text))
                .setOngoing(true)
                .build());
    }

    public void stop() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }
}
