// Stand-in for the firebase_core Flutter plugin (not served): the core plugin's app options as the
// Dart side receives them, and the custom auth domains set per app name.
package bridge;

import com.google.firebase.FirebaseOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CorePlugin {
    /** Custom auth domains by app name. */
    public static final Map<String, String> authDomains = new ConcurrentHashMap<>();

    /** The options of an app under the keys of the plugin's options message. */
    public static Map<String, Object> optionsToMap(FirebaseOptions options) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiKey", options.getApiKey());
        map.put("appId", options.getApplicationId());
        map.put("messagingSenderId", options.getGcmSenderId() != null ? options.getGcmSenderId() : "");
        map.put("projectId", options.getProjectId() != null ? options.getProjectId() : "");
        map.put("databaseURL", options.getDatabaseUrl());
        map.put("storageBucket", options.getStorageBucket());
        map.put("trackingId", options.getGaTrackingId());
        return map;
    }
}
