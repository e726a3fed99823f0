package app.tasks;

/**
 * Implementations decide whether a completed task's outcome is forwarded, and on which executor.
 */
public interface Dispatcher {
    /**
     * Delivers the outcome of the given task to the listener.
     */
    void dispatch(Task task);
}
