/*
 * Wraps each Callable in a TaskFuture and hands it to the executor. Whether the future is already
 * done when submit returns depends on that executor.
 */
package app.media;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs submitted tasks on an executor and hands back their futures.
 */
public class TaskScheduler {
    public final Executor executor;

    public TaskScheduler(Executor executor) {
        this.executor = executor;
    }

    public TaskFuture submit(Callable<Object> task) {
        TaskFuture future = new TaskFuture(task);
        executor.execute(future);
        return future;
    }
}
