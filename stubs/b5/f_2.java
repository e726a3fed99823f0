// Stand-in for Play Core's "request review flow" call on the store's service: run() completes
// source with the store's ReviewInfo. requestSource is the source the connection fails when the
// call cannot run (the caller passes the same one).
package b5;

import app.tasks.TaskSource;

public class f_2 implements Runnable {
    public final h_2 service;
    public final TaskSource source;
    public final TaskSource requestSource;

    public f_2(h_2 service, TaskSource source, TaskSource requestSource) {
        this.service = service;
        this.source = source;
        this.requestSource = requestSource;
    }

    @Override
    public void run() {
        source.setResult(service.a.requestReviewFlow(service.b));
    }
}
