/*
 * Base class for window and period lists. Subclasses supply the counts and period lookups, and the
 * window navigation below is built on getWindowCount alone. The shuffle flag is passed through to
 * the first and last queries, but these defaults ignore it, so they always walk the windows in
 * index order.
 */
package app.media;

/**
 * An ordered list of windows and periods. The window order queries default to the plain order;
 * repeat mode 0 is off, 1 repeats the window, 2 repeats the whole list.
 */
public abstract class Timeline {

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public abstract int getPeriodCount();

    public abstract int getWindowCount();

    /** -1 when there are no windows. */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return getWindowCount() == 0 ? -1 : 0;
    }

    /** -1 when there are no windows. */
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return getWindowCount() - 1;
    }

    /** -1 when there is no next window. */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // With three windows: repeat 1 returns the same index, repeat 0 turns 2 into -1, and
        // repeat 2 wraps 2 round to 0.
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex + 1;
    }

    /** -1 when there is no previous window. */
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex - 1;
    }
}
