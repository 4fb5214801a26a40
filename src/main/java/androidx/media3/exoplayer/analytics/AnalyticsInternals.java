/*
 * Lets outside code raise an analytics event the way the collector does. It builds the event time
 * for the current media period, then passes that time with an event flag and an event callback to
 * sendEvent. The two protected methods are called directly, since code in the same package may
 * call them; only the private listener set needs reflection.
 */
package androidx.media3.exoplayer.analytics;

import app.util.Reflection;

import androidx.media3.common.util.ListenerSet;

/**
 * Reaches package-private members of media3 (androidx.media3.exoplayer.analytics) for the library
 * code merged into app/tasks/TaskRunnable.java (kind 5); it shares the package so javac allows the
 * access. The collector's listener set is private, so it is read by reflection.
 */
public final class AnalyticsInternals {

    private AnalyticsInternals() {}

    /** The event time of the player's current media period (protected). */
    public static AnalyticsListener.EventTime generateCurrentPlayerMediaPeriodEventTime(DefaultAnalyticsCollector collector) {
        return collector.generateCurrentPlayerMediaPeriodEventTime();
    }

    /** Hands one event to the collector's listeners (protected). */
    public static void sendEvent(DefaultAnalyticsCollector collector, AnalyticsListener.EventTime eventTime, int eventFlag,
            ListenerSet.Event<AnalyticsListener> event) {
        collector.sendEvent(eventTime, eventFlag, event);
    }

    /** The collector's listeners (private field listeners). */
    @SuppressWarnings("unchecked")
    public static ListenerSet<AnalyticsListener> listeners(DefaultAnalyticsCollector collector) {
        // The cast is unchecked: the element type of the set is not verified at runtime.
        return (ListenerSet<AnalyticsListener>) Reflection.get(DefaultAnalyticsCollector.class, "listeners", collector);
    }
}
