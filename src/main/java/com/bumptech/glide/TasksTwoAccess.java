/*
 * Hands out the Lifecycle that a RequestManager keeps in its package-private field, so code in
 * other packages can reach it through one static call; the class holds no state and cannot be
 * built.
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * Reaches package-private members of Glide for the library code merged into
 * app/tasks2/TaskRunnable.java (kind 20); it shares the package so javac allows the access.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    /**
     * Returns the field's own Lifecycle reference, so listeners added to it reach the manager's
     * lifecycle; a null requestManager throws NullPointerException.
     */
    public static Lifecycle lifecycle(RequestManager requestManager) {
        return requestManager.lifecycle;
    }
}
