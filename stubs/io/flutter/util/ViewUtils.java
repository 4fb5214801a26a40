// Stand-in for the Flutter engine's view helpers (io.flutter.util.ViewUtils): only the visitor type
// that a view-hierarchy walk asks of each view (app.channel.handlers.ChannelHandler implements it
// as the engine's focus check).
package io.flutter.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Asked once per view of a hierarchy; true ends the walk with that view's answer. */
    public interface ViewVisitor {
        boolean run(View view);
    }
}
