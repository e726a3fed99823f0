/*
 * Posts one low-importance notification per answered chat, titled from a string resource with the
 * chat title filled in and carrying the answered text. send re-registers the CHANNEL_ID channel
 * before every notify, so the channel always exists. get binds the sender to the application
 * context rather than to the caller's context.
 */
package p6;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalvaro.whats.auto.responder.R;

/** Posts a local notification for each auto-reply sent, on its own channel. */
public class NotificationSender {

    /**
     * The same id goes into the channel registration and into every posted notification, so the
     * two must always agree.
     */
    public static final String CHANNEL_ID = "sent_replies";
    public Context context;

    public NotificationSender(Context context) {
        this.context = context;
    }

    public static NotificationSender get(Context context) {
        return new NotificationSender(context.getApplicationContext());
    }

    /** title and text are those of the answered notification; one notification per chat. */
    public void send(String title, String text, String packageName) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Creating a channel that already exists with this id does not add a second one, so no
        // separate setup step is needed before notify.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.reply_channel_name)).build());
        // The id is the hash of package and title, e.g. "com.whatsapp:Alice".hashCode(), so a
        // later reply to the same chat in the same app replaces the earlier notification instead
        // of stacking. Two chats whose strings hash alike would also replace each other.
        manager.notify((packageName + ":" + title).hashCode(),
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getString(R.string.reply_notification_title, title))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .build());
    }
}
