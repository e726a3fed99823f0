/*
 * Builds tasks by submitting a new ContextTask, constructed around this factory, to the scheduler
 * and returning its future; getVersion reports the fixed value 18.
 */
package app.media;

import android.content.Context;

import util.ContextTask;

public final class ContextTaskFactory implements TaskSource {

    public final Context context;
    public final TaskScheduler scheduler;

    public ContextTaskFactory(Context context, TaskScheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    @Override
    public final TaskFuture create() {
        return scheduler.submit(new ContextTask(this));
    }

    @Override
    public final int getVersion() {
        return 18;
    }
}
