/*
 * Both methods cast the ActionBar to ToolbarActionBar and read one of its fields, so any other
 * kind of action bar fails with ClassCastException.
 */
package androidx.appcompat.app;

import android.view.Window;

/**
 * Reads the toolbar action bar's decor toolbar and window callback, which AppCompat keeps
 * package-private, for app.adapter.DispatchAdapter's menu-mode kind (15).
 */
public final class DispatchAdapterAccess {
    private DispatchAdapterAccess() {}

    /** Whether the action bar's toolbar shows its overflow menu; the bar must be a toolbar action bar. */
    public static boolean isOverflowMenuShowing(ActionBar bar) {
        // The decor toolbar is asked at the moment of the call, so the answer reflects the
        // overflow menu's current state.
        return ((ToolbarActionBar) bar).mDecorToolbar.isOverflowMenuShowing();
    }

    /** The window callback the toolbar action bar reports panel changes to. */
    public static Window.Callback windowCallback(ActionBar bar) {
        return ((ToolbarActionBar) bar).mWindowCallback;
    }
}
