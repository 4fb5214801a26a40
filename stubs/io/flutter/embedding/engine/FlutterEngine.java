// Stand-in for the Flutter engine. It runs no Dart: its messenger routes the platform side's
// messages to the Dart side's handlers inside the process, and the other way round.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import messaging.EngineMessenger;

public class FlutterEngine {
    private final EngineMessenger dartMessenger;
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        EngineMessenger[] messengers = EngineMessenger.pair();
        dartMessenger = messengers[1];
        plugins = new PluginRegistry(context.getApplicationContext(), messengers[0]);
    }

    /** The plugins' registry; each plugin gets the platform side's messenger. */
    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** The Dart side's messenger: what the Dart program would send and receive. */
    public EngineMessenger getDartMessenger() {
        return dartMessenger;
    }
}
