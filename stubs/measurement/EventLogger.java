// Stand-in for Firebase Analytics (not served): the part of the measurement service that records
// events and user properties. Events are kept in order with their origin and time.
package measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLogger {
    /** One logged event. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timestamp;

        Event(String origin, String name, Bundle params, long timestamp) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timestamp = timestamp;
        }
    }

    public final List<Event> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    /** Sets a user property (name) to value, as set by origin at timestamp. */
    public synchronized void setUserProperty(long timestamp, Object value, String origin, String name) {
        userProperties.put(name, value);
        Log.v("FA", "Setting user property (" + origin + "): " + name + ", " + value + " at " + timestamp);
    }

    /** Logs a session event (start or referrer) with its parameters. */
    public void logSessionEvent(long timestamp, Bundle params, String origin, String name) {
        logEvent(origin, name, params, false, true, timestamp);
    }

    /**
     * Logs an event. An event that is not to be checked against the allowed names is recorded as
     * it is; the flag for the default parameters is passed on unread here.
     */
    public synchronized void logEvent(String origin, String name, Bundle params, boolean addDefaultParams, boolean skipChecks, long timestamp) {
        events.add(new Event(origin, name, params == null ? new Bundle() : new Bundle(params), timestamp));
        Log.v("FA", "Logging event (" + origin + "): " + name + ", " + params);
    }
}
