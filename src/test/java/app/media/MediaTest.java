/*
 * Robolectric tests for the app.media classes. A content provider backed by a cache-directory file
 * drives ContentDataSource through ranged opens, full reads, close and failure reasons. The other
 * tests check that ForwardingTimeline delegates to the timeline it wraps and that
 * MetricsSessionHelper copies a log session id into a MediaFormat. They also check that
 * ParcelableStatus round-trips through the ParcelWriter layout and that ContextTaskFactory submits
 * a fresh future on each create.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.exoplayer2.upstream.ContentDataSource.ContentDataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import model.StatusData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * The first test fills this array with (byte) i, so the byte at file offset k reads back as
     * (byte) k.
     */
    static final byte[] DATA = new byte[1200];

    /** Serves the 1200-byte file: /part from offset 100 with declared length 1000, /whole undeclared. */
    public static class FileProvider extends ContentProvider {
        @Override
        public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is rewritten on every open, so it always holds the current contents of
            // DATA.
            File file = new File(getContext().getCacheDir(), "data.bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(DATA);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            switch (uri.getPath()) {
                // Offset 100 with length 1000 exposes file bytes 100 to 1099 as positions 0 to 999
                // of /part.
                case "/part": return new AssetFileDescriptor(pfd, 100, 1000);
                // With UNKNOWN_LENGTH declared, the size falls back to the file itself, 1200
                // bytes.
                case "/whole": return new AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
                // Any other path, such as /missing, makes the open fail.
                default: throw new FileNotFoundException(uri.toString());
            }
        }

        /**
         * The provider stubs return neutral values; only openAssetFile is used by these tests.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Requires open to throw and returns the exception's reason. fail() throws AssertionError,
     * which this catch does not take, so the trailing return is never reached.
     */
    static int openCode(ContentDataSource source, DataSpec spec) {
        try {
            source.open(spec);
            fail();
        } catch (ContentDataSourceException e) {
            return e.reason;
        }
        return 0;
    }

    @Test
    public void contentDataSourceReadsTheRequestedRange() throws IOException {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) i;
        }
        Robolectric.setupContentProvider(FileProvider.class, "media.test");
        Context context = RuntimeEnvironment.getApplication();
        Uri part = Uri.parse("content://media.test/part");
        ContentDataSource source = new ContentDataSource(context);

        // Position 40 of /part is file offset 140. A request of 500 bytes returns 500, and the
        // reads must cover file bytes 140 to 639.
        assertEquals(500, source.open(new DataSpec(part, 40, 500)));
        byte[] buffer = new byte[1000];
        int total = 0;
        // The loop reads until -1, offering only the buffer space still free, so a short read is
        // continued where it stopped.
        for (int n; (n = source.read(buffer, total, 1000 - total)) != -1; ) {
            total += n;
        }
        assertEquals(500, total);
        assertArrayEquals(Arrays.copyOfRange(DATA, 140, 640), Arrays.copyOf(buffer, 500));
        // A zero-length read returns 0, not -1, even after the data is exhausted.
        assertEquals(0, source.read(buffer, 0, 0));
        source.close();
        // close must clear both the URI and the opened flag.
        assertNull(source.getUri());
        assertFalse(source.opened);

        // No requested length: the declared length, or the file's own size when none is declared.
        assertEquals(960, source.open(new DataSpec(part, 40, -1)));
        source.close();
        assertEquals(1160, source.open(new DataSpec(Uri.parse("content://media.test/whole"), 40, -1)));
        source.close();
        // A requested length past the end is returned as asked; reads stop at the end.
        assertEquals(2000, source.open(new DataSpec(part, 40, 2000)));
        // bytesRemaining holds 960, the bytes that actually exist after position 40 of the
        // declared 1000.
        assertEquals(960, source.bytesRemaining);
        source.close();

        // Position 1001 lies past the declared length of 1000, and /missing makes the provider
        // throw FileNotFoundException. The two cases must report different reasons, 2008 and 2005.
        assertEquals(2008, openCode(source, new DataSpec(part, 1001, 1000)));
        assertEquals(2005, openCode(source, new DataSpec(Uri.parse("content://media.test/missing"), 0, -1)));
        source.close();
    }

    @Test
    public void forwardingTimelineForwardsEveryQuery() {
        // The wrapped timeline defines only period lookups and the counts, 7 periods and 5
        // windows. Every navigation answer below comes from methods not overridden here, reached
        // through the wrapper.
        Timeline wrapped = new Timeline() {
            @Override public int getIndexOfPeriod(Object uid) { return uid.hashCode(); }
            @Override public Object getUidOfPeriod(int periodIndex) { return "period" + periodIndex; }
            @Override public int getPeriodCount() { return 7; }
            @Override public int getWindowCount() { return 5; }
        };
        ForwardingTimeline timeline = new ForwardingTimeline(wrapped);
        assertEquals("x".hashCode(), timeline.getIndexOfPeriod("x"));
        assertEquals("period2", timeline.getUidOfPeriod(2));
        assertEquals(7, timeline.getPeriodCount());
        assertEquals(5, timeline.getWindowCount());
        // With 5 windows, the first index is 0 and the last is 4.
        assertEquals(0, timeline.getFirstWindowIndex(true));
        assertEquals(4, timeline.getLastWindowIndex(false));
        // As the expected values show, a second argument of 2 wraps around the ends (4 goes to 0,
        // and previous of 0 is 4). An argument of 1 returns the same window. An argument of 0
        // steps by one (previous of 3 is 2).
        assertEquals(0, timeline.getNextWindowIndex(4, 2, false));
        assertEquals(3, timeline.getNextWindowIndex(3, 1, false));
        assertEquals(4, timeline.getPreviousWindowIndex(0, 2, false));
        assertEquals(0, timeline.getPreviousWindowIndex(0, 1, true));
        assertEquals(2, timeline.getPreviousWindowIndex(3, 0, false));
    }

    @Test
    public void metricsSessionHelperCopiesTheLogSessionId() {
        // Each case wraps a fresh MediaFormat, so the key can only appear through
        // applyLogSessionId.
        MediaFormat format = new MediaFormat();
        MetricsSessionHelper.applyLogSessionId(new MetricsBundle(format),
                new SessionEvent(new LogSessionIdHolder(new LogSessionId("abc"))));
        assertEquals("abc", format.getString("log-session-id"));

        // LOG_SESSION_ID_NONE must leave the format without the key.
        MediaFormat none = new MediaFormat();
        MetricsSessionHelper.applyLogSessionId(new MetricsBundle(none),
                new SessionEvent(new LogSessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE)));
        assertFalse(none.containsKey("log-session-id"));
        try {
            // A SessionEvent holding null must end in NullPointerException.
            MetricsSessionHelper.applyLogSessionId(new MetricsBundle(none), new SessionEvent(null));
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void parcelableStatusRoundTrips() {
        Parcel parcel = Parcel.obtain();
        // Two objects are written back to back, the second with both fields null, so each read
        // must consume exactly its own bytes.
        new ParcelableStatus(new StatusData(7), "done").writeToParcel(parcel, 0);
        new ParcelableStatus(null, null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The first int is ParcelWriter's tag for the object header, 0xFFFF0000 | 0x4F45.
        assertEquals(0xFFFF4F45, parcel.readInt());
        // Rewinds after checking the tag, so createFromParcel starts at the header.
        parcel.setDataPosition(0);
        ParcelableStatus read = ParcelableStatus.CREATOR.createFromParcel(parcel);
        assertEquals(7, read.status.code);
        assertEquals("done", read.message);
        ParcelableStatus empty = ParcelableStatus.CREATOR.createFromParcel(parcel);
        assertNull(empty.status);
        assertNull(empty.message);
        // A position equal to dataSize shows that the two reads consumed every written byte.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }

    @Test
    public void contextTaskFactorySubmitsANewTaskEachCall() throws Exception {
        List<Runnable> submitted = new ArrayList<>();
        // The executor only records runnables, so nothing runs until the test calls run itself.
        Executor recording = submitted::add;
        Context context = RuntimeEnvironment.getApplication();
        ContextTaskFactory factory = new ContextTaskFactory(context, new TaskScheduler(recording));
        TaskFuture first = factory.create();
        TaskFuture second = factory.create();
        assertNotSame(first, second);
        // Both futures must reach the executor in creation order.
        assertEquals(List.of(first, second), submitted);
        first.run();
        // Running the first future must yield the exact context the factory was given.
        assertSame(context, first.get());
        // The second future was never run, so it must still be not done.
        assertFalse(second.isDone());
        assertEquals(18, factory.getVersion());
    }
}
