/*
 * Calls the dispatcher's listener as a CompleteListener, passing it the task. Because of the cast,
 * the dispatcher must hold that listener type, or run throws ClassCastException.
 */
package callbacks;

import app.tasks.CompleteDispatcher;
import app.tasks.CompleteListener;
import app.tasks.Task;

/**
 * Runs on the dispatcher's executor and hands the finished task to its complete listener.
 */
public final class CompleteRunnable implements Runnable {
    public final CompleteDispatcher dispatcher;
    public final Task task;

    public CompleteRunnable(CompleteDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        ((CompleteListener) dispatcher.listener).onComplete(task);
    }
}
