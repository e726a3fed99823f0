/*
 * Holds one MediaFormat as a final reference; the format object itself can still be changed.
 */
package app.media;

import android.media.MediaFormat;

/**
 * The format a codec is configured with.
 */
public final class MetricsBundle {
    public final MediaFormat mediaFormat;

    public MetricsBundle(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }
}
