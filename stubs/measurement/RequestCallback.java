// Stand-in for Firebase Analytics (not served): told how a measurement network request ended
// (encoders/Bridge.java onRequestFailed hands it to the MeasurementService).
package measurement;

import java.io.IOException;
import java.util.Map;

public interface RequestCallback {
    /**
     * @param appId the app the request was for
     * @param status the HTTP status, 0 when no response came
     * @param error the failure, null when a response came
     * @param body the response body, may be null
     * @param headers the response headers, may be null
     */
    void onRequestFailed(String appId, int status, IOException error, byte[] body, Map headers);
}
