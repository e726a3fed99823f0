/*
 * Wraps the cause of a failed task; getCause returns the original throwable.
 */
package app.tasks;

/**
 * Unchecked, so that Task.getResult can throw it without a throws clause.
 */
public class TaskFailureException extends RuntimeException {
    public TaskFailureException(Throwable cause) {
        super(cause);
    }
}
