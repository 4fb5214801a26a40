/*
 * A process-wide switch: a static volatile flag written by setEnabled and read directly by other
 * classes; the private constructor keeps the class from being instantiated.
 */
package app.debug;

import android.content.Context;

/**
 * The flag initSdk turns off while it swaps the SDK's holder and back on once the new holder is
 * set; while it is on, the activity tracker sends a pause through ActivityHolder.handlePaused.
 */
public final class DebugFlags {

    public static volatile boolean enabled;

    private DebugFlags() {
    }

    /** No caller shows what the context is used for; only the flag is set. */
    public static void setEnabled(Context context, boolean value) {
        enabled = value;
    }
}
