package c0;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

/** One reply field (RemoteInput) of a notification's reply action. */
public class ReplyTarget {

    public RemoteInput remoteInput;
    /** The key the reply text is stored under. */
    public String key;

    public ReplyTarget(RemoteInput remoteInput) {
        this.remoteInput = remoteInput;
        this.key = remoteInput.getResultKey();
    }

    /** Puts the texts in results (by key) into the intent as the targets' RemoteInput results. */
    public static void attach(ReplyTarget[] targets, Intent intent, Bundle results) {
        RemoteInput[] remoteInputs = new RemoteInput[targets.length];
        for (int i = 0; i < targets.length; i++) {
            remoteInputs[i] = targets[i].remoteInput;
        }
        RemoteInput.addResultsToIntent(remoteInputs, intent, results);
    }
}
