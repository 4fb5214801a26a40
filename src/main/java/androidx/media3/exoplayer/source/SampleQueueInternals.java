package androidx.media3.exoplayer.source;

import java.lang.reflect.Field;

/**
 * Reaches package-private members of media3-exoplayer for the library code merged into
 * app/channel/handlers/ChannelHandler.kt (kind: the SampleQueue metadata remove callback, its
 * accept); it shares the package so javac allows the access. SampleQueue.SharedSampleMetadata is
 * a private nested class, so its field is read by reflection.
 */
public final class SampleQueueInternals {

    private SampleQueueInternals() {
    }

    /** The drmSessionReference field of a SampleQueue.SharedSampleMetadata. */
    public static Object drmSessionReference(Object sharedSampleMetadata) {
        try {
            Field field = Class.forName("androidx.media3.exoplayer.source.SampleQueue$SharedSampleMetadata")
                    .getDeclaredField("drmSessionReference");
            field.setAccessible(true);
            return field.get(sharedSampleMetadata);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
