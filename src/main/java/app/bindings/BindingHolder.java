/*
 * An immutable holder of three views and an int; every field is final and set only by the
 * constructor.
 */
package app.bindings;

import android.view.View;

/**
 * A view binding of a layout with a root and two child views (the message action row: its icon
 * and its label). kind names the layout the binding was made for.
 */
public final class BindingHolder {
    public final View root;
    public final View primaryView;
    public final View secondaryView;
    public final int kind;

    public BindingHolder(View root, View primaryView, View secondaryView, int kind) {
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.kind = kind;
    }
}
