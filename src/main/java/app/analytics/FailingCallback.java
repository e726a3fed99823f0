/*
 * Singleton ListenerHandler whose handle method null-checks the listener and then always ends by
 * throwing NullPointerException, whatever listener is passed.
 */
package app.analytics;

import java.util.Objects;

import events.Listener;
import events.ListenerHandler;

public final class FailingCallback implements ListenerHandler {
    public static final FailingCallback INSTANCE = new FailingCallback();

    @Override
    public final void handle(Listener listener) {
        Objects.requireNonNull(listener);
        Objects.requireNonNull(null);
        throw null;
    }
}
