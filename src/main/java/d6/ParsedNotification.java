package d6;

import android.app.PendingIntent;

import c0.ReplyTarget;

import java.util.ArrayList;
import java.util.List;

/** A notification's reply action: its intent (null when there is none) and its reply fields. */
public class ParsedNotification {

    public List<ReplyTarget> targets = new ArrayList<>();
    public PendingIntent replyIntent;
}
