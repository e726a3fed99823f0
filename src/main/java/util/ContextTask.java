/*
 * A Callable that returns the context field of the factory it was built with, so every task from
 * one factory resolves to that same context.
 */
package util;

import java.util.concurrent.Callable;

import app.media.ContextTaskFactory;

/**
 * The work ContextTaskFactory submits: it yields the context the factory is bound to.
 */
public final class ContextTask implements Callable<Object> {
    public final ContextTaskFactory factory;

    public ContextTask(ContextTaskFactory factory) {
        this.factory = factory;
    }

    @Override
    public Object call() {
        return factory.context;
    }
}
