// Stand-in for Firebase Analytics (not served): records the engagement time of the current session.
package measurement;

import android.os.SystemClock;

public class SessionRecorder {
    private long engagementStart = SystemClock.elapsedRealtime();

    /** Starts counting engagement anew, as for a new session. */
    public synchronized void reset() {
        engagementStart = SystemClock.elapsedRealtime();
    }
}
