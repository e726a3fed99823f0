// Stand-in for Play Core's launch-flow result receiver: when the review dialog reports back,
// the launch-flow task completes (with no result, whatever the user did).
package b5;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.tasks.TaskSource;

public class c_2 extends ResultReceiver {
    public final TaskSource source;

    public c_2(Handler handler, TaskSource source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.setResult(null);
    }
}
