// Stand-in for Firebase Analytics (not served): the measurement service's log, by level.
package measurement;

import android.util.Log;

public class MeasurementLogger {
    public final Level verbose = new Level(Log.VERBOSE);
    public final Level warning = new Level(Log.WARN);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
