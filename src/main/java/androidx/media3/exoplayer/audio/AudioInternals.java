package androidx.media3.exoplayer.audio;

import java.lang.reflect.Field;

/**
 * Reaches package-private members of media3 (androidx.media3.exoplayer.audio) for the library code
 * merged into app/chat/ui/TaskRunnable.java (kind 1); it shares the package so javac allows the
 * access. The event dispatcher's listener is private, so it is read by reflection.
 */
public final class AudioInternals {

    private AudioInternals() {}

    /** The listener the dispatcher hands its events to (private field listener). */
    public static AudioRendererEventListener listener(AudioRendererEventListener.EventDispatcher dispatcher) {
        try {
            Field field = AudioRendererEventListener.EventDispatcher.class.getDeclaredField("listener");
            field.setAccessible(true);
            return (AudioRendererEventListener) field.get(dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
