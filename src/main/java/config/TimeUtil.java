package config;

import app.util.CallbackHolder;

/**
 * The device's current time in milliseconds, as the SDK stamps messages, files and timers with
 * it (the callers use several names for it).
 */
public final class TimeUtil {

    /** The callback that waits for the realtime connection (ConnectionManager.resume runs it). */
    public static final CallbackHolder callbackHolder = new CallbackHolder();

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
}
