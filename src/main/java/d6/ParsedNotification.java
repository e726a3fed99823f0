/*
 * Holds a notification's reply target; targets starts empty, so it is never null on a new
 * instance.
 */
package d6;

import android.app.PendingIntent;

import androidx.core.app.RemoteInput;

import java.util.ArrayList;
import java.util.List;

/** A notification's reply action: its intent (null when there is none) and its reply fields. */
public class ParsedNotification {

    public List<RemoteInput> targets = new ArrayList<>();
    public PendingIntent replyIntent;
}
