/*
 * Exercises the task model. A Task completes once, with either a result or an exception. Listeners
 * added before or after completion each fire once. TaskSource reports whether its completion was
 * the first. CompleteDispatcher chooses its call by listener kind. mainThreadExecutor defers
 * delivery to the main looper.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void taskCompletesOnceAndListenersGetTheOutcomeOnce() {
        List<Object> got = new ArrayList<>();
        Task<String> task = new Task<>();
        assertFalse(task.isSuccessful());
        try {
            // getResult before completion must throw IllegalStateException.
            task.getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        task.addOnSuccessListener(TaskExecutors.directExecutor, result -> got.add("early " + result));
        // notifyListeners on an incomplete task must deliver nothing.
        task.notifyListeners();
        assertTrue(got.isEmpty());

        task.setResult("x");
        assertTrue(task.isSuccessful());
        assertEquals("x", task.getResult());
        // With directExecutor, a listener added after completion fires at once, so got already
        // holds both entries when it is checked.
        task.addOnSuccessListener(TaskExecutors.directExecutor, result -> got.add("late " + result));
        assertEquals(List.of("early x", "late x"), got);
        try {
            // A completed task must reject a second completion, even one of the other kind.
            task.setException(new Exception("again"));
            fail();
        } catch (IllegalStateException expected) {
        }

        Exception boom = new Exception("boom");
        Task<String> failed = new Task<>();
        // A success listener on a task that fails is never called, so got stays at the two entries
        // from before.
        failed.addOnSuccessListener(TaskExecutors.directExecutor, result -> got.add("success on failure"));
        failed.setException(boom);
        assertFalse(failed.isSuccessful());
        try {
            failed.getResult();
            fail();
        } catch (TaskException e) {
            assertSame(boom, e.getCause());
        }
        assertEquals(2, got.size());
    }

    @Test
    public void taskSourceKeepsTheFirstCompletion() {
        TaskSource source = new TaskSource();
        // Only the completion that wins returns true. Later calls of either kind return false and
        // leave the first result in place.
        assertTrue(source.setResult("a"));
        assertFalse(source.setResult("b"));
        assertFalse(source.setException(new Exception()));
        assertEquals("a", source.task.getResult());

        TaskSource failing = new TaskSource();
        // The same holds when the exception comes first.
        assertTrue(failing.setException(new Exception()));
        assertFalse(failing.setResult("b"));
        assertFalse(failing.task.isSuccessful());
    }

    @Test
    public void dispatcherKindsFireOnCompleteFailureOrSuccess() {
        List<String> got = new ArrayList<>();
        for (boolean succeed : new boolean[] {true, false}) {
            // Each round uses a fresh task, so the two rounds share no listeners.
            Task task = new Task<>();
            task.listeners.add(new CompleteDispatcher(TaskExecutors.directExecutor,
                    (CompleteListener) t -> got.add("complete " + t.isSuccessful())));
            task.listeners.add(new CompleteDispatcher(TaskExecutors.directExecutor,
                    (FailureListener) e -> got.add("failure " + e.getMessage())));
            task.listeners.add(new CompleteDispatcher(TaskExecutors.directExecutor,
                    (SuccessListener) r -> got.add("success " + r)));
            // A dispatcher with a null listener must neither fire nor throw.
            task.listeners.add(new CompleteDispatcher(TaskExecutors.directExecutor, (CompleteListener) null));
            if (succeed) {
                task.setResult("r");
            } else {
                task.setException(new Exception("e"));
            }
            task.notifyListeners();
        }
        // Order follows registration. The complete listener fires on both outcomes, success only
        // on the result, and failure only on the exception, with its message.
        assertEquals(List.of("complete true", "success r", "complete false", "failure e"), got);
    }

    @Test
    public void mainThreadExecutorDeliversOnTheMainLooper() {
        List<Thread> ran = new ArrayList<>();
        TaskSource source = new TaskSource();
        source.task.addOnSuccessListener(TaskExecutors.mainThreadExecutor, r -> ran.add(Thread.currentThread()));
        // Completion only posts the listener call, so nothing runs until the main looper is idled.
        source.setResult("done");
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), ran);
    }
}
