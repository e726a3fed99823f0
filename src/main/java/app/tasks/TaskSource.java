package app.tasks;

/**
 * Producer side of a Task. Unlike Task's own setters, these return false instead of throwing when
 * the task is already complete.
 */
public final class TaskSource {
    public final Task task = new Task<>();

    /**
     * Completes the task with the given exception.
     *
     * @param exception the {@link Exception} to be set.
     * @return {@code true} if successful, {@code false} if the task is already completed.
     */
    public final boolean setException(Exception exception) {
        Task task = this.task;
        synchronized (task.lock) {
            // The first completion wins. Later calls leave the stored result or exception
            // untouched.
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Listeners are flushed after the lock is released.
        task.listeners.flush(task);
        return true;
    }

    /**
     * Completes the task successfully with the given result.
     *
     * @param result the result to be set.
     * @return {@code true} if successful, {@code false} if the task is already completed.
     */
    public final boolean setResult(Object result) {
        Task task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.result = result;
        }
        task.listeners.flush(task);
        return true;
    }
}
