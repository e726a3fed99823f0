/*
 * Reads media bytes for the ExoPlayer pipeline from a URI opened through the ContentResolver as an
 * AssetFileDescriptor. open picks a typed descriptor for content-scheme URIs and a plain read-mode
 * descriptor otherwise, skips to the requested position and works out bytesRemaining. read then
 * draws from the shared FileInputStream and counts bytesRemaining down, and close releases the
 * stream and then the descriptor. Calls must run open, then any number of reads, then close; the
 * opened flag pairs each transferStarted with exactly one transferEnded.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource.ContentDataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Streams bytes from a URI through the ContentResolver's asset file descriptor. A bytesRemaining
 * of C.LENGTH_UNSET means the length is unknown, and reads are then bounded only by end of stream.
 */
public final class ContentDataSource extends BaseDataSource {

    public final ContentResolver contentResolver;

    public Uri uri;
    public AssetFileDescriptor assetFileDescriptor;
    public FileInputStream fileInputStream;
    public long bytesRemaining;
    /**
     * Set only after open fully succeeds, so close reports transferEnded only for a transfer that
     * was actually started.
     */
    public boolean opened;

    public ContentDataSource(Context context) {
        // Passing false tells BaseDataSource this is not a network source.
        super(false);
        this.contentResolver = context.getContentResolver();
    }

    @Override
    public long open(DataSpec dataSpec) throws ContentDataSourceException {
        try {
            Uri uri = dataSpec.uri;
            this.uri = uri;
            // Reported before anything is opened, so listeners see the attempt even when opening
            // fails below.
            transferInitializing(dataSpec);

            if (ContentResolver.SCHEME_CONTENT.equals(dataSpec.uri.getScheme())) {
                Bundle extras = new Bundle();
                // The extras bundle is filled by the Api31 helper only on API 31 and later; on
                // older releases it goes out empty.
                if (Util.SDK_INT >= 31) {
                    Api31.prepareOpenExtras(extras);
                }
                assetFileDescriptor = contentResolver.openTypedAssetFileDescriptor(uri, "*/*", extras);
            } else {
                assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
            }

            // A null descriptor is turned into an error with the unspecified I/O code rather than
            // left to fail later.
            if (assetFileDescriptor == null) {
                throw new ContentDataSourceException(new IOException("Could not open file descriptor for: " + uri), PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
            }

            // AssetFileDescriptor reports an unknown length as -1, the same value as
            // C.LENGTH_UNSET, so the checks below treat both alike.
            long declaredLength = assetFileDescriptor.getLength();
            FileInputStream fileInputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
            this.fileInputStream = fileInputStream;

            // Reject a start position past the declared end before skipping, with the same code as
            // a short skip.
            if (declaredLength != C.LENGTH_UNSET && dataSpec.position > declaredLength) throw new ContentDataSourceException(null, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);

            // The stream starts at the beginning of the underlying file, so the asset's start
            // offset is added and then subtracted: with offset 100 and position 50, skip(150)
            // returns 150 and skipped is 50; a short file skips fewer bytes and fails the check
            // below.
            long skipped = fileInputStream.skip(assetFileDescriptor.getStartOffset() + dataSpec.position)
                    - assetFileDescriptor.getStartOffset();

            if (skipped != dataSpec.position) throw new ContentDataSourceException(null, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);

            long resolvedLength;
            if (declaredLength != C.LENGTH_UNSET) {
                // Declared length 1000 with 50 bytes skipped leaves 950 to read.
                resolvedLength = declaredLength - skipped;
                bytesRemaining = resolvedLength;
                if (resolvedLength < 0) throw new ContentDataSourceException(null, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
            } else {
                // With no declared length, the size comes from the channel, whose position already
                // includes the start offset and the skip.
                FileChannel channel = fileInputStream.getChannel();
                long channelSize = channel.size();
                long remaining;

                // A channel size of 0 is treated as unknown length, not as an empty source.
                if (channelSize == 0) {
                    bytesRemaining = C.LENGTH_UNSET;
                    remaining = C.LENGTH_UNSET;
                } else {
                    remaining = channelSize - channel.position();
                    bytesRemaining = remaining;
                    if (remaining < 0) throw new ContentDataSourceException(null, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
                }
                resolvedLength = remaining;
            }
            // A requested length caps what is read: with 950 available and 200 requested,
            // bytesRemaining becomes 200; with an unknown available length the requested 200 is
            // taken as is.
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = (resolvedLength == C.LENGTH_UNSET)
                        ? dataSpec.length
                        : Math.min(resolvedLength, dataSpec.length);
            }
            opened = true;
            transferStarted(dataSpec);
            // When no length was requested, this may return C.LENGTH_UNSET.
            return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : bytesRemaining;
        } catch (ContentDataSourceException e) {
            // ContentDataSourceException is itself an IOException, so it is rethrown here to keep
            // it from being wrapped again by the next catch.
            throw e;
        } catch (IOException e) {
            // A missing file has its own code; every other I/O failure is unspecified.
            int errorCode = (e instanceof FileNotFoundException)
                    ? PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND : PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
            throw new ContentDataSourceException(e, errorCode);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws ContentDataSourceException {
        // A zero-length request returns 0 without touching the stream or reporting end of input.
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int bytesRead;
        try {
            // The cast cannot overflow, because the minimum is never larger than readLength, which
            // is an int.
            int bytesToRead = bytesRemaining == C.LENGTH_UNSET
                    ? readLength
                    : (int) Math.min(bytesRemaining, readLength);
            bytesRead = fileInputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new ContentDataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        }
        // The stream's -1 is mapped to C.RESULT_END_OF_INPUT, and no bytes are counted.
        if (bytesRead == -1) {
            return C.RESULT_END_OF_INPUT;
        }

        long remaining = this.bytesRemaining;
        // An unknown length stays unknown; only a known count is decremented.
        if (remaining != C.LENGTH_UNSET) {
            this.bytesRemaining = remaining - bytesRead;
        }

        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws ContentDataSourceException {
        // The uri is cleared first, so getUri returns null even if closing then throws.
        uri = null;
        try {
            FileInputStream fileInputStream = this.fileInputStream;
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        } catch (IOException e) {
            throw new ContentDataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        } finally {
            // The nested finally blocks make sure the descriptor is closed and both fields are
            // reset even when closing the stream throws.
            this.fileInputStream = null;
            try {
                AssetFileDescriptor assetFileDescriptor = this.assetFileDescriptor;
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                throw new ContentDataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
            } finally {
                this.assetFileDescriptor = null;
                // Clearing opened before calling transferEnded means a repeated close never
                // reports the end twice.
                if (opened) {
                    opened = false;
                    transferEnded();
                }
            }
        }
    }

}
