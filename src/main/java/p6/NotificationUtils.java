/*
 * Reads a posted chat notification for the auto-reply path. getSender takes the title extra as the
 * sender. parse takes the first action that accepts text input, copies its PendingIntent and adds
 * one RemoteInput per result key into a new ParsedNotification.
 */
package p6;

import android.app.Notification;
import android.app.RemoteInput;
import android.service.notification.StatusBarNotification;

import d6.ParsedNotification;

public class NotificationUtils {

    /** The chat partner: the notification's title, or null when it has none. */
    public static String getSender(StatusBarNotification sbn) {
        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        return title == null ? null : title.toString();
    }

    /** Finds the first action that takes text input; without one the result has no targets. */
    public static ParsedNotification parse(StatusBarNotification sbn) {
        ParsedNotification parsed = new ParsedNotification();
        Notification.Action[] actions = sbn.getNotification().actions;
        // With no actions, the ParsedNotification is returned as constructed: this method sets no
        // reply intent and adds no targets.
        if (actions == null) {
            return parsed;
        }
        for (Notification.Action action : actions) {
            RemoteInput[] remoteInputs = action.getRemoteInputs();
            // Only the first action with at least one RemoteInput is used. The return below means
            // any later reply actions are never read.
            if (remoteInputs != null && remoteInputs.length > 0) {
                // The action's PendingIntent is what a reply is later sent through, so replyIntent
                // and targets always come from the same action.
                parsed.replyIntent = action.actionIntent;
                for (RemoteInput remoteInput : remoteInputs) {
                    // The reply text is filed under the result key, the one field that is read.
                    parsed.targets.add(new androidx.core.app.RemoteInput.Builder(remoteInput.getResultKey()).build());
                }
                return parsed;
            }
        }
        return parsed;
    }
}
