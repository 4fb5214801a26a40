/*
 * Clips shared elements named chatImageTransition to a fixed rectangle while a shared-element
 * transition runs. onSharedElementStart applies clipRect and onSharedElementEnd removes it, each
 * before delegating to the default behavior. Shared elements with other names are left alone.
 */
package app.ui.viewer;

import android.app.SharedElementCallback;
import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ChatImageTransitionCallback extends SharedElementCallback {
    /**
     * The same Rect instance is passed to every matching view.
     */
    public final Rect clipRect;

    public ChatImageTransitionCallback(final Rect clipRect) {
        this.clipRect = clipRect;
    }

    @Override
    public void onSharedElementStart(final List<String> sharedElementNames, final List<View> sharedElements, final List<View> sharedElementSnapshots) {
        Intrinsics.checkNotNullParameter(sharedElementNames, "sharedElementNames");
        Intrinsics.checkNotNullParameter(sharedElements, "sharedElements");
        Intrinsics.checkNotNullParameter(sharedElementSnapshots, "sharedElementSnapshots");
        // Names and views are paired by index, so the views list must follow the names' order and
        // hold at least as many entries.
        final int size = sharedElementNames.size();

        for(int i = 0; i < size; ++i) {
            // Every element with a matching name is clipped, not only the first.
            if ("chatImageTransition".equals(sharedElementNames.get(i))) {
                View view = sharedElements.get(i);
                view.setClipBounds(this.clipRect);
            }
        }

        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
    }

    @Override
    public void onSharedElementEnd(final List<String> sharedElementNames, final List<View> sharedElements, final List<View> sharedElementSnapshots) {
        Intrinsics.checkNotNullParameter(sharedElementNames, "sharedElementNames");
        Intrinsics.checkNotNullParameter(sharedElements, "sharedElements");
        Intrinsics.checkNotNullParameter(sharedElementSnapshots, "sharedElementSnapshots");
        final int size = sharedElementNames.size();

        for(int i = 0; i < size; ++i) {
            if ("chatImageTransition".equals(sharedElementNames.get(i))) {
                View view = sharedElements.get(i);
                // Null clip bounds let the view draw its full area again.
                view.setClipBounds(null);
            }
        }

        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
    }
}
