package clock;

import app.time.TimeProvider;

/**
 * Clock implementation using the system time.
 */
public final class SystemClock2 implements TimeProvider {

    @Override
    public long getCurrentTimeMillis() {
        // Returns wall-clock time in milliseconds since the epoch, so values can jump if the
        // device clock changes.
        return System.currentTimeMillis();
    }
}
