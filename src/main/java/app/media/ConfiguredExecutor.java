/*
 * Posts each command through a Handler on the main looper. The command runs later on the main
 * thread, never inside execute, even when execute is called from that thread.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Posts each command to the main looper: the listeners run through it show Toasts and start
 * activities.
 */
public final class ConfiguredExecutor implements Executor {
    public final int kind;

    public ConfiguredExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
