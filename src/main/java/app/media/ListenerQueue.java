/*
 * Holds the dispatchers of one task until flush hands the task to each of them.
 */
package app.media;

import app.tasks.Dispatcher;
import app.tasks.Task;

import java.util.ArrayDeque;

/**
 * The listeners of one task, in the order they were added. A flush delivers each queued dispatcher
 * once and removes it; dispatch runs outside the lock, so a listener may add another one.
 */
public final class ListenerQueue {
    public final ArrayDeque<Dispatcher> queue = new ArrayDeque<>();

    public void add(Dispatcher dispatcher) {
        synchronized (queue) {
            queue.add(dispatcher);
        }
    }

    public void flush(Task task) {
        while (true) {
            Dispatcher next;
            synchronized (queue) {
                next = queue.poll();
            }
            // poll returns null once the queue is empty, which ends the flush. A dispatcher added
            // during a dispatch is polled by this same loop.
            if (next == null) {
                return;
            }
            next.dispatch(task);
        }
    }
}
