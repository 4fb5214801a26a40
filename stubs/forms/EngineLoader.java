// Stand-in for the Flutter engine's loader (the engine is not served): the loader whose start-up
// task prefetches the default font manager through the engine's JNI bridge
// (app/tasks/TaskRunnable.java kind 2). Only the member the project calls.
package forms;

import io.flutter.embedding.engine.FlutterJNI;

public final class EngineLoader {

    public final FlutterJNI flutterJni;

    public EngineLoader(FlutterJNI flutterJni) {
        this.flutterJni = flutterJni;
    }
}
