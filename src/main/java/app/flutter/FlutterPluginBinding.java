/*
 * Bundle of the six objects a plugin receives. Each is set once in the constructor, stored as
 * given with no null checks, and never reassigned.
 */
package app.flutter;

import dataloading.DataLoader;

import android.content.Context;

import io.flutter.embedding.engine.renderer.k;
import io.flutter.plugin.platform.g_2;

import messaging.EngineMessenger;

import storage.PluginStorage;

public final class FlutterPluginBinding {
    public final Context context;
    public final EngineMessenger messenger;
    public final DataLoader dataLoader;
    public final k renderer;
    public final g_2 platformViews;
    public final PluginStorage storage;

    /**
     * Arguments map one to one onto the fields; the k and g_2 arguments are kept exactly as
     * passed.
     */
    public FlutterPluginBinding(Context context, EngineMessenger messenger, DataLoader dataLoader, k renderer, g_2 platformViews, PluginStorage storage) {
        this.context = context;
        this.messenger = messenger;
        this.dataLoader = dataLoader;
        this.renderer = renderer;
        this.platformViews = platformViews;
        this.storage = storage;
    }
}
