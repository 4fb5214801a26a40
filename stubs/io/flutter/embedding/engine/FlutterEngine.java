// Stand-in for the Flutter engine. It runs no Dart: its messenger routes the platform side's
// messages to the Dart side's handlers inside the process, and the other way round.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.services.PlatformChannel;
import messaging.EngineMessenger;
import messaging.Messenger;

public class FlutterEngine {
    private final EngineMessenger dartMessenger;
    private final PluginRegistry plugins;
    /** The engine's system channels on the platform side: "flutter/system" and "flutter/keyevent". */
    private final PlatformChannel systemChannel;
    private final PlatformChannel keyEventChannel;

    public FlutterEngine(Context context) {
        EngineMessenger[] messengers = EngineMessenger.pair();
        dartMessenger = messengers[1];
        systemChannel = new PlatformChannel(messengers[0]);
        keyEventChannel = new PlatformChannel((Messenger) messengers[0]);
        plugins = new PluginRegistry(context.getApplicationContext(), messengers[0]);
    }

    /** The plugins' registry; each plugin gets the platform side's messenger. */
    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformChannel getSystemChannel() {
        return systemChannel;
    }

    /** The Dart side's messenger: what the Dart program would send and receive. */
    public EngineMessenger getDartMessenger() {
        return dartMessenger;
    }
}
