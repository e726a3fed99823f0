package app.tasks;

/**
 * Called once a task has finished, whether it succeeded or failed.
 */
public interface CompleteListener<ResultT> {

    /**
     * Called when the given task is complete.
     *
     * @param task the completed task.
     */
    void onComplete(Task task);
}
