/*
 * A FutureTask of Object that runs its callable once, when an executor calls its run.
 */
package app.media;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The pending result of a task submitted to an TaskScheduler.
 */
public class TaskFuture extends FutureTask<Object> {
    public TaskFuture(Callable<Object> callable) {
        super(callable);
    }
}
