package config;

/**
 * The device's current time in milliseconds, as the SDK stamps messages, files and timers with
 * it (the callers use several names for it).
 */
public final class TimeUtil {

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
