/*
 * Wraps one LogSessionId. SessionEvent carries this holder rather than the id itself.
 */
package app.media;

import android.media.metrics.LogSessionId;

/**
 * Holds a metrics log-session id; only loaded on API 31+, where LogSessionId exists.
 */
public final class LogSessionIdHolder {
    public final LogSessionId logSessionId;

    public LogSessionIdHolder(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
