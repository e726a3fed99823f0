/*
 * Carries one LogSessionIdHolder, fixed at construction and read through the public final field.
 */
package app.media;

/**
 * A playback session; the holder carries its metrics log-session id (API 31+).
 */
public final class SessionEvent {
    public final LogSessionIdHolder logSessionIdHolder;

    public SessionEvent(LogSessionIdHolder logSessionIdHolder) {
        this.logSessionIdHolder = logSessionIdHolder;
    }
}
