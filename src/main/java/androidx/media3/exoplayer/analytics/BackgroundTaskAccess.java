package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
        return (MediaSource.MediaPeriodId) invoke(null, "findCurrentPlayerMediaPeriodInQueue",
                new Class<?>[] {Player.class, ImmutableList.class, MediaSource.MediaPeriodId.class, Timeline.Period.class},
                player, queue, playing, period);
    }

    public static void updateMediaPeriodTimelines(Object tracker, Timeline timeline) {
        invoke(tracker, "updateMediaPeriodTimelines", new Class<?>[] {Timeline.class}, timeline);
    }

    private static Class<?> trackerClass() {
        try {
            return Class.forName(TRACKER);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object tracker, String name, Object value) {
        try {
            Field field = trackerClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(tracker, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Object tracker, String name, Class<?>[] types, Object... args) {
        try {
            Method method = trackerClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(tracker, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
