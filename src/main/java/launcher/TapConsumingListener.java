/*
 * A gesture listener that claims every single tap by returning true from onSingleTapUp, while the
 * other callbacks keep SimpleOnGestureListener's defaults.
 */
package launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@link GestureDetector.SimpleOnGestureListener} that reports every
 * single-tap event as handled.
 */
public final class TapConsumingListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // Throws if the event is null.
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return true;
    }
}
