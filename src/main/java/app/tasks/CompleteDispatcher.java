/*
 * Forwards a finished Task to one listener on a chosen Executor, with the constructor overload
 * fixing which outcomes are delivered. Kind 0 runs CompleteRunnable for every dispatched task,
 * kind 1 runs FailureRunnable only when the task is not successful, and kind 2 runs
 * SuccessRunnable only when it is. Before posting, each branch checks the listener under lock and
 * returns without posting anything if it is null.
 */
package app.tasks;

import callbacks.CompleteRunnable;
import callbacks.FailureRunnable;

import java.util.concurrent.Executor;

import handlers.SuccessRunnable;

public final class CompleteDispatcher implements Dispatcher {
    /**
     * Set once per constructor: 0 complete, 1 failure, 2 success; dispatch treats any value other
     * than 0 and 1 as success.
     */
    public final int kind;
    public final Object listener;

    public final Executor executor;
    public final Object lock = new Object();

    public CompleteDispatcher(Executor executor, CompleteListener listener) {
        this.kind = 0;
        this.executor = executor;
        this.listener = listener;
    }

    public CompleteDispatcher(Executor executor, FailureListener listener) {
        this.kind = 1;
        this.executor = executor;
        this.listener = listener;
    }

    public CompleteDispatcher(Executor executor, SuccessListener listener) {
        this.kind = 2;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void dispatch(Task task) {
        switch (this.kind) {
            case 0:
                synchronized (this.lock) {
                    if (this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new CompleteRunnable(this, task));
                return;
            case 1:
                // isSuccessful is false for a failed task and also for one not yet complete, so
                // both reach FailureRunnable here.
                if (!task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new FailureRunnable(this, task));
                    return;
                }
                return;
            default:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new SuccessRunnable(this, task));
                    return;
                }
                return;
        }
    }
}
