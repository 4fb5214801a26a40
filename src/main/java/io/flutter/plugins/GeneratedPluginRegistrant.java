/*
 * Adds the single plugin to the engine's plugin registry. A failure while constructing or adding
 * it is logged under the class tag and then swallowed, so engine start-up continues without that
 * plugin.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with an engine. The host's FlutterActivity finds this class by
 * name.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.belvovia.plugin.DeleteRunnable());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin belvovia_chat, com.belvovia.plugin.DeleteRunnable", e);
        }
    }
}
