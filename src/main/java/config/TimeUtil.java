/*
 * Besides the time helpers, the class holds static objects that other classes share: the
 * connection callback, the connection listener, the bubble state and per-chat message times. All
 * of them are created when the class loads. Every time method forwards to
 * System.currentTimeMillis, so two calls can go backward if the device clock is changed.
 */
package config;

import android.view.View;

import app.connection.ConnectionManager;
import app.util.CallbackHolder;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The device's current time in milliseconds, as the SDK stamps messages, files and timers with
 * it (the callers use several names for it).
 */
public final class TimeUtil {

    /** The callback that waits for the realtime connection (ConnectionManager.resume runs it). */
    public static final CallbackHolder callbackHolder = new CallbackHolder();

    /** Hears when the realtime connection becomes live (flags.ChatActionHandler). */
    public static final ConnectionScheduler scheduler = new ConnectionScheduler();

    /*
     * The chat bubble's state, which BubbleRefreshJob reads under this class's name: while
     * refreshBlocked holds true a bubble refresh is skipped (null or false lets it run), and
     * bubbleViews holds each activity's bubble container (the view with the bubble button and its
     * text) by the activity's hashCode.
     */
    public static final MutableStateFlow<Boolean> refreshBlocked = StateFlowKt.MutableStateFlow(null);

    /**
     * ConcurrentHashMap rejects null values, so a container that is gone must be removed rather
     * than stored as null.
     */
    public static final ConcurrentHashMap<Integer, View> bubbleViews = new ConcurrentHashMap<>();

    /** The time of the last message pushed for each chat, by chat id. */
    public static final MessageTimes store = new MessageTimes();

    /** Keeps the time of the last message pushed for each chat. */
    public static final class MessageTimes {
        /**
         * The map is concurrent, so chats pushed on different threads can save times without
         * locking. A later save for the same chat replaces the earlier time.
         */
        public final ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

        public void saveTime(String chatId, long time) {
            // A null chat id is skipped because ConcurrentHashMap throws on null keys.
            if (chatId != null) {
                times.put(chatId, time);
            }
        }
    }

    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }

    public static long getCurrentTimeInMillis() {
        return currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }

    /**
     * Starts the realtime connection when it is not up (before a chat starts, and while the
     * visitor types offline); ConnectionManager.connect does nothing while an attempt runs.
     */
    public static void refresh() {
        ConnectionManager.connect();
    }
}
