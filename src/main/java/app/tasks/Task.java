/*
 * Holds the one-time outcome of an asynchronous operation, a result or an exception, and hands it
 * to queued dispatchers once it exists. All reads and writes of complete, result and exception
 * happen under lock, while listeners.flush runs after the lock is released. Listeners are added
 * with addOnSuccessListener, and completion comes from setResult or setException, and a task can
 * be completed only once.
 */
package app.tasks;

import app.media.ListenerQueue;

import java.util.concurrent.Executor;

public final class Task<ResultT> {
    public final Object lock;
    public Exception exception;
    public Object result;
    public final ListenerQueue listeners;
    public boolean complete;

    public Task() {
        this.lock = new Object();
        this.listeners = new ListenerQueue();
    }

    /**
     * Adds a listener that is called when the Task completes successfully.
     */
    public final Task addOnSuccessListener(Executor executor, SuccessListener<? super ResultT> listener) {
        this.listeners.add(new CompleteDispatcher(executor, listener));
        // Flushing right after the add lets a listener attached to an already completed task still
        // be dispatched; notifyListeners does nothing while the task is pending.
        notifyListeners();
        return this;

    }

    /**
     * Get result of the Task.
     */
    public final ResultT getResult() {
        ResultT value;
        synchronized (this.lock) {
            if (this.complete) {
                Exception exception = this.exception;
                if (exception == null) {
                    value = (ResultT) this.result;
                } else {
                    // A failed task wraps its stored exception, so callers see TaskException with
                    // the original as cause.
                    throw new TaskException(exception);
                }
            } else {
                throw new IllegalStateException("Task is not yet complete");
            }
        }
        return value;
    }

    /**
     * Returns true if task is successful
     */
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            successful = this.complete && this.exception == null;
        }
        return successful;
    }

    /**
     * Completes the task with the given exception.
     */
    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.exception = exception;
            } else {
                // A second completion throws instead of overwriting; TaskSource offers the same
                // step returning false.
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listeners.flush(this);
    }

    /**
     * Complete task successfully and set it's result.
     */
    public final void setResult(Object result) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.result = result;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listeners.flush(this);
    }

    /**
     * Notify listeners if the Task is complete.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.flush(this);
    }
}
