/*
 * Lets code outside the package read an ExpandableBehavior's current expand state by reflection
 * and invoke its protected onExpandedStateChange hook directly, returning the hook's result
 * unchanged.
 */
package com.google.android.material.transformation;

import app.util.Reflection;

import android.view.View;

/**
 * Reaches members of Material's ExpandableBehavior for the library code merged into
 * material/expand/ExpandOnPreDraw.java; it shares the package so javac allows the protected
 * onExpandedStateChange. currentState is private and is read by reflection.
 */
public final class ExpandOnPreDrawAccess {

    private ExpandOnPreDrawAccess() {
    }

    public static int currentState(ExpandableBehavior behavior) {
        // The Integer read is unboxed here, so a null value throws NullPointerException.
        return (Integer) Reflection.get(ExpandableBehavior.class, "currentState", behavior);
    }

    public static boolean onExpandedStateChange(ExpandableBehavior behavior, View dependency, View child, boolean expanded, boolean animated) {
        return behavior.onExpandedStateChange(dependency, child, expanded, animated);
    }
}
