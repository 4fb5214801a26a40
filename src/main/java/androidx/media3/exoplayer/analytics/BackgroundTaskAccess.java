/*
 * Reads and writes the media-period queue tracker that DefaultAnalyticsCollector keeps. The player
 * and the tracker are fetched from the collector; then the tracker's queue and its playing,
 * reading and current fields are read or written, and its timeline update and static queue lookup
 * are called. Every tracker access goes through the private helpers at the bottom, which find the
 * nested class by the binary name in TRACKER.
 */
package androidx.media3.exoplayer.analytics;

import app.util.Reflection;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

/**
 * Reaches the private player and media-period queue tracker of DefaultAnalyticsCollector, and the
 * tracker's private fields and methods, for app.background.tasks.BackgroundTask kind 0 (the queue
 * update the collector posts to the player's thread). The tracker is handed around as Object: its
 * class is private to this package.
 */
public final class BackgroundTaskAccess {
    private static final String TRACKER = "androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector$MediaPeriodQueueTracker";

    private BackgroundTaskAccess() {}

    public static Player player(DefaultAnalyticsCollector collector) {
        return (Player) get(DefaultAnalyticsCollector.class, collector, "player");
    }

    public static Object queueTracker(DefaultAnalyticsCollector collector) {
        return get(DefaultAnalyticsCollector.class, collector, "mediaPeriodQueueTracker");
    }

    @SuppressWarnings("unchecked")
    public static ImmutableList<MediaSource.MediaPeriodId> queue(Object tracker) {
        // Unchecked cast: the list's element type is not checked at runtime.
        return (ImmutableList<MediaSource.MediaPeriodId>) get(trackerClass(), tracker, "mediaPeriodQueue");
    }

    public static void setQueue(Object tracker, ImmutableList<MediaSource.MediaPeriodId> queue) {
        set(tracker, "mediaPeriodQueue", queue);
    }

    public static MediaSource.MediaPeriodId playing(Object tracker) {
        return (MediaSource.MediaPeriodId) get(trackerClass(), tracker, "playingMediaPeriod");
    }

    public static void setPlaying(Object tracker, MediaSource.MediaPeriodId id) {
        set(tracker, "playingMediaPeriod", id);
    }

    public static void setReading(Object tracker, MediaSource.MediaPeriodId id) {
        set(tracker, "readingMediaPeriod", id);
    }

    public static MediaSource.MediaPeriodId current(Object tracker) {
        return (MediaSource.MediaPeriodId) get(trackerClass(), tracker, "currentPlayerMediaPeriod");
    }

    public static void setCurrent(Object tracker, MediaSource.MediaPeriodId id) {
        set(tracker, "currentPlayerMediaPeriod", id);
    }

    public static Timeline.Period period(Object tracker) {
        return (Timeline.Period) get(trackerClass(), tracker, "period");
    }

    public static MediaSource.MediaPeriodId findCurrentPlayerMediaPeriodInQueue(Player player, ImmutableList<MediaSource.MediaPeriodId> queue,
            MediaSource.MediaPeriodId playing, Timeline.Period period) {
        // The null target means the method is called without an instance, as a static one. The
        // four Class entries pin the overload by exact parameter types.
        return (MediaSource.MediaPeriodId) invoke(null, "findCurrentPlayerMediaPeriodInQueue",
                new Class<?>[] {Player.class, ImmutableList.class, MediaSource.MediaPeriodId.class, Timeline.Period.class},
                player, queue, playing, period);
    }

    public static void updateMediaPeriodTimelines(Object tracker, Timeline timeline) {
        invoke(tracker, "updateMediaPeriodTimelines", new Class<?>[] {Timeline.class}, timeline);
    }

    private static Class<?> trackerClass() {
        return Reflection.type(TRACKER);
    }

    /**
     * owner picks the class that declares the field: the collector class for player and
     * mediaPeriodQueueTracker, and trackerClass() for the tracker's own fields.
     */
    private static Object get(Class<?> owner, Object target, String name) {
        return Reflection.get(owner, name, target);
    }

    /**
     * Unlike get, setters always target the tracker class, since only tracker fields are written.
     */
    private static void set(Object tracker, String name, Object value) {
        Reflection.set(trackerClass(), name, tracker, value);
    }

    private static Object invoke(Object tracker, String name, Class<?>[] types, Object... args) {
        // types pins the overload; tracker is the receiver, or null for a static method. args are
        // forwarded as the varargs array.
        return Reflection.call(trackerClass(), name, types, tracker, args);
    }
}
