/*
 * Delivery is deferred: the result is read from the task only when the executor runs this
 * runnable. It is then passed to the dispatcher's listener, which must be a SuccessListener or the
 * cast throws ClassCastException.
 */
package handlers;

import app.tasks.CompleteDispatcher;
import app.tasks.SuccessListener;
import app.tasks.Task;

/**
 * Runs on the dispatcher's executor and hands the successful task's result to its success listener.
 */
public final class SuccessRunnable implements Runnable {
    public final CompleteDispatcher dispatcher;
    public final Task task;

    public SuccessRunnable(CompleteDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        ((SuccessListener) dispatcher.listener).onSuccess(task.getResult());
    }
}
