package com.google.android.material.transformation;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Reaches members of Material's ExpandableBehavior for the library code merged into
 * material/expand/ExpandOnPreDraw.java; it shares the package so javac allows the protected
 * onExpandedStateChange. currentState is private and is read by reflection.
 */
public final class ExpandOnPreDrawAccess {

    private ExpandOnPreDrawAccess() {
    }

    public static int currentState(ExpandableBehavior behavior) {
        try {
            Field field = ExpandableBehavior.class.getDeclaredField("currentState");
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean onExpandedStateChange(ExpandableBehavior behavior, View dependency, View child, boolean expanded, boolean animated) {
        return behavior.onExpandedStateChange(dependency, child, expanded, animated);
    }
}
