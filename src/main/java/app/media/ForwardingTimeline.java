/*
 * Wraps another Timeline and answers each query shown here by delegating to it unchanged. The
 * period lookups by uid and index stay overridable, while the counts and the window-navigation
 * methods are final. Subclasses can therefore change how period UIDs map to indices, but not
 * window order or repeat and shuffle behaviour.
 */
package app.media;

public class ForwardingTimeline extends Timeline {

    /**
     * Every answer comes from this timeline, so it has to be non-null before any method is called.
     */
    public final Timeline wrapped;

    public ForwardingTimeline(Timeline timeline) {
        this.wrapped = timeline;
    }

    /**
     * Left overridable so a subclass can remap period UIDs; by default the uid passes straight
     * through.
     */
    @Override
    public int getIndexOfPeriod(Object uid) {
        return wrapped.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return wrapped.getUidOfPeriod(periodIndex);
    }

    @Override
    public final int getPeriodCount() {
        return wrapped.getPeriodCount();
    }

    @Override
    public final int getWindowCount() {
        return wrapped.getWindowCount();
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return wrapped.getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        return wrapped.getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return wrapped.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return wrapped.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }
}
