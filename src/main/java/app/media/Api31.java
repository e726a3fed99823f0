/*
 * Builds the media capabilities for an API 31+ content open and stores them in the caller's Bundle
 * under MediaStore.EXTRA_MEDIA_CAPABILITIES. The method uses classes that exist only from API 31,
 * so callers must check the SDK level before reaching it.
 */
package app.media;

import android.media.ApplicationMediaCapabilities;
import android.media.MediaFeature;
import android.media.MediaFormat;
import android.provider.MediaStore;
import android.os.Bundle;

/**
 * API 31+ open options for ContentDataSource.
 */
public final class Api31 {

    /**
     * Declares HEVC and the HDR types as supported, so that the provider serves the stored bytes
     * instead of transcoding them.
     */
    public static void prepareOpenExtras(Bundle extras) {
        ApplicationMediaCapabilities capabilities = new ApplicationMediaCapabilities.Builder()
                .addSupportedVideoMimeType(MediaFormat.MIMETYPE_VIDEO_HEVC)
                .addSupportedHdrType(MediaFeature.HdrType.DOLBY_VISION)
                .addSupportedHdrType(MediaFeature.HdrType.HDR10)
                .addSupportedHdrType(MediaFeature.HdrType.HDR10_PLUS)
                .addSupportedHdrType(MediaFeature.HdrType.HLG)
                .build();
        // Changes the given Bundle in place. The caller then passes that same Bundle to the open
        // call.
        extras.putParcelable(MediaStore.EXTRA_MEDIA_CAPABILITIES, capabilities);
    }
}
