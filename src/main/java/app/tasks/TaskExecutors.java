/*
 * Exposes two shared Executor instances, a ConfiguredExecutor built with 3 and a DirectExecutor,
 * for passing to Task listeners.
 */
package app.tasks;

import app.media.ConfiguredExecutor;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor mainThreadExecutor = new ConfiguredExecutor(3);
    public static final Executor directExecutor = new DirectExecutor();
}
