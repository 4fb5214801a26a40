// Stand-in for the Flutter embedding: the activity that hosts a Flutter engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Starts an engine when created and registers the app's plugins with it through the app's
 * io.flutter.plugins.GeneratedPluginRegistrant, found by name as the engine does.
 */
public class FlutterActivity extends Activity {
    private static final String TAG = "FlutterActivity";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        registerGeneratedPlugins(flutterEngine);
    }

    /** Tells the Dart side of memory pressure over the engine's "flutter/system" channel. */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (flutterEngine != null && level >= TRIM_MEMORY_RUNNING_LOW) {
            flutterEngine.getSystemChannel().channel.send(Collections.singletonMap("type", "memoryPressure"), null);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    private static void registerGeneratedPlugins(FlutterEngine engine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine.class)
                    .invoke(null, engine);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Tried to automatically register plugins with FlutterEngine (" + engine + ") but could not find or invoke the GeneratedPluginRegistrant.", e);
        }
    }
}
