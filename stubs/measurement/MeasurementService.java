// Stand-in for Firebase Analytics (not served): the measurement service that receives the outcome
// of its upload requests (encoders/Bridge.java onRequestFailed).
package measurement;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

public class MeasurementService {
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
