/*
 * Copies a session's media-metrics log session id into the bundle's MediaFormat under
 * "log-session-id", skipping the NONE id; a null holder throws NullPointerException.
 */
package app.media;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class MetricsSessionHelper {

    public static void applyLogSessionId(MetricsBundle metricsBundle, SessionEvent sessionEvent){
        LogSessionId logSessionId = Objects.requireNonNull(sessionEvent.logSessionIdHolder).logSessionId;
        if(!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)){
            metricsBundle.mediaFormat.setString("log-session-id", logSessionId.getStringId());
        }
    }
}
