/*
 * Wraps LayoutInflater so a list row is inflated with its parent's context in one call.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a list row's layout with the inflater of the list it goes into. */
public final class ViewInflater {

    private ViewInflater() {
    }

    /**
     * Inflates layout with parent's context; root gives the layout parameters, and the view is
     * added to it only when attachToRoot is set.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from parent, while root may be a different group or null; a null root
        // gives the inflated view no layout parameters from a parent.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
