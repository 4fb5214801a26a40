// Stand-in for the Flutter engine: the engine's plugin registry.
package io.flutter.embedding.engine.plugins;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.flutter.FlutterPluginBinding;
import app.flutter.FlutterPluginListener;
import dataloading.DataLoader;
import io.flutter.embedding.engine.renderer.k;
import io.flutter.plugin.platform.g_2;
import messaging.EngineMessenger;
import storage.PluginStorage;

/** Attaches each added plugin to the engine once, with the engine's binding. */
public final class PluginRegistry {
    private final Map<Class<?>, FlutterPluginListener> plugins = new HashMap<>();
    private final FlutterPluginBinding binding;

    public PluginRegistry(Context applicationContext, EngineMessenger messenger) {
        binding = new FlutterPluginBinding(applicationContext, messenger, new DataLoader(), new k(), new g_2(), new PluginStorage());
    }

    public void add(FlutterPluginListener plugin) {
        if (plugins.containsKey(plugin.getClass())) {
            Log.w("FlutterEngineCxnRegstry", "Attempted to register plugin (" + plugin + ") but it was already registered with this FlutterEngine.");
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        // Only engine attachment happens here; Flutter's registry also attaches activity-aware
        // plugins to a current activity.
        plugin.onAttachedToEngine(binding);
    }
}
