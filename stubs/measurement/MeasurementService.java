// Stand-in for Firebase Analytics (not served): the measurement service that receives the outcome
// of its upload requests (encoders/Bridge.java onRequestFailed).
package measurement;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

public class MeasurementService {
    public final MeasurementPrefs prefs = new MeasurementPrefs();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final EventLogger eventLogger = new EventLogger();
    private final SessionRecorder recorder = new SessionRecorder();
    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public SessionRecorder sessionRecorder() {
        return recorder;
    }

    public static void checkPrefs(MeasurementPrefs prefs) {
        checkCreated(prefs);
    }

    public static void checkLogger(MeasurementLogger logger) {
        checkCreated(logger);
    }

    public static void checkEventLogger(EventLogger eventLogger) {
        checkCreated(eventLogger);
    }

    private static void checkCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Handles the end of an upload request: a 200 or 204 response without an error is logged as
     * delivered, anything else as failed with its status and error.
     */
    public void handleResponse(String appId, int status, IOException error, byte[] body, Map headers) {
        if (error == null && (status == 200 || status == 204)) {
            Log.v("FA", "Upload delivered. status, size: " + status + ", " + (body == null ? 0 : body.length));
            return;
        }
        Log.w("FA", "Upload failed. appId, status, error: " + appId + ", " + status + ", " + error);
    }
}
