/*
 * Receives the successful task's result, typed by ResultT.
 */
package app.tasks;

/**
 * Called with the result of a task that completed successfully.
 */
public interface SuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
