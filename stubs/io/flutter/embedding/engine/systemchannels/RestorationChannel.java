// Stand-in for the Flutter engine's restoration channel (the engine is not served): it keeps the
// restoration data that the framework sent back for the platform to save.
package io.flutter.embedding.engine.systemchannels;

/** The restoration data last received from the framework; null until some arrives. */
public final class RestorationChannel {
    public byte[] restorationData;
}
