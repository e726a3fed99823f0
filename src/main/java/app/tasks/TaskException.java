/*
 * Wraps the exception of a failed Task when getResult is called.
 */
package app.tasks;

public class TaskException extends TaskFailureException {
    public TaskException(Throwable ex) {
        super(ex);
    }
}
