// Stand-in for Firebase Analytics (not served): the measurement service's stored session values.
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class MeasurementPrefs {
    /** A session ends after this long without activity (30 minutes). */
    public static final long SESSION_TIMEOUT_MS = 30L * 60L * 1000L;

    public final AtomicBoolean startNewSession = new AtomicBoolean(false);
    public final AtomicLong lastSessionTime = new AtomicLong(0L);
    public final AtomicLong sessionId = new AtomicLong(0L);
    public final AtomicReference<String> sessionReferrer = new AtomicReference<>(null);

    /** Whether more than the session timeout has passed between the last activity and timestamp. */
    public boolean isSessionExpired(long timestamp) {
        return timestamp - lastSessionTime.get() > SESSION_TIMEOUT_MS;
    }
}
