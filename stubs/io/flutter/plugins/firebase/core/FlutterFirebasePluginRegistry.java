// Stand-in for the firebase_core Flutter plugin (not served): the registry of the Firebase Flutter
// plugins, each of which gives constants for an app when the Dart side initialises it.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class FlutterFirebasePluginRegistry {
    private static final Map<String, Function<FirebaseApp, Map<String, Object>>> plugins = new ConcurrentHashMap<>();

    private FlutterFirebasePluginRegistry() {}

    /** Registers a plugin's constants under its channel name. */
    public static void registerPlugin(String channelName, Function<FirebaseApp, Map<String, Object>> constants) {
        plugins.put(channelName, constants);
    }

    /** The constants of every registered plugin for the app, by channel name. */
    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app) {
        Map<String, Object> constants = new HashMap<>();
        for (Map.Entry<String, Function<FirebaseApp, Map<String, Object>>> entry : plugins.entrySet()) {
            constants.put(entry.getKey(), entry.getValue().apply(app));
        }
        // Constants are built on the caller's thread and the task is already done, whereas
        // firebase_core gathers each plugin's own task off that thread.
        return Tasks.forResult(constants);
    }
}
