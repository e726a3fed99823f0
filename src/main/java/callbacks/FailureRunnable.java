/*
 * Reads the task's exception under task.lock, which makes the value stored by the completing
 * thread visible here. It then calls the failure listener outside the lock, so the listener runs
 * without holding it.
 */
package callbacks;

import app.tasks.CompleteDispatcher;
import app.tasks.FailureListener;
import app.tasks.Task;

/**
 * Runs on the dispatcher's executor and hands the failed task's exception to its failure listener.
 */
public final class FailureRunnable implements Runnable {
    public final CompleteDispatcher dispatcher;
    public final Task task;

    public FailureRunnable(CompleteDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        Exception exception;
        synchronized (task.lock) {
            exception = task.exception;
        }
        ((FailureListener) dispatcher.listener).onFailure(exception);
    }
}
