/*
 * Both methods insert one row through the MessageLogsDB singleton's DAO, stamped with the current
 * wall-clock time. recordReply passes the notification's package and a null message and returns
 * the DAO's insert result. process uses this app's own package and takes the number and message
 * from the extras.
 */
package u5;

import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.zalvaro.whats.auto.responder.model.logs.MessageLogsDB;

/**
 * Writes the message log: the replies the engine sends, and the reply messages handed to
 * MyReceiver.
 */
public class AutoReplyHelper {

    public Context context;

    public AutoReplyHelper(Context context) {
        this.context = context;
    }

    /** Logs a reply sent to the sender in the notification's app, which also starts its throttle. */
    public long recordReply(StatusBarNotification sbn, String sender) {
        return MessageLogsDB.getInstance(context).getDao()
                .insert(sender, sbn.getPackageName(), null, System.currentTimeMillis());
    }

    /** Logs the reply message (REPMSG) for the number (REPPOS); nothing without extras. */
    public void process(Bundle extras) {
        // A broadcast without extras is dropped. When extras are present but a key is missing,
        // getString yields null and that null goes to the DAO.
        if (extras == null) {
            return;
        }
        MessageLogsDB.getInstance(context).getDao().insert(extras.getString("REPPOS"),
                context.getPackageName(), extras.getString("REPMSG"), System.currentTimeMillis());
    }
}
