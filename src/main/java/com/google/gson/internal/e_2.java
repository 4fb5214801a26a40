package com.google.gson.internal;

/**
 * Project code that R8 moved into this package: a kind-dispatcher (one class, one kind per
 * variant). Only its constructor is written here, for app.auth.ServiceFactory's id 2 (kind 8),
 * whose Lazy is made and never read; the resource-action members that
 * app.resources.ResourceActionDispatchCoroutine calls belong with that area.
 */
public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
