/*
 * Reads private fields and calls a private method of Play services base classes by name through
 * Reflection, for callers outside this package. Each result is cast to the expected type, so a
 * field holding another type throws ClassCastException, and a renamed member fails only at
 * runtime.
 */
package com.google.android.gms.common.api.internal;

import app.util.Reflection;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Reaches private members of Play services base for the library code merged into
 * app/tasks2/TaskRunnable.java (kinds 4-7); it shares the package so javac allows the access.
 * The library's own static accessors for them are synthetic, which javac does not call, so the
 * members are reached by reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    public static GoogleApiAvailabilityLight zad(zaaw client) {
        return (GoogleApiAvailabilityLight) Reflection.get(zaaw.class, "zad", client);
    }

    public static Context zac(zaaw client) {
        return (Context) Reflection.get(zaaw.class, "zac", client);
    }

    public static void zaH(zabq apiManagerClient) {
        // No argument types are given, so this invokes the no-argument zaH declared on zabq.
        Reflection.call(zabq.class, "zaH", apiManagerClient);
    }

    /** callbacks is the sign-out callback class zabp (package-private); returns its zaa. */
    public static zabq zaa(BaseGmsClient.SignOutCallbacks callbacks) {
        // The field is looked up on zabp, not on the parameter's declared interface, so callbacks
        // must be a zabp instance for the read to succeed.
        return (zabq) Reflection.get(zabp.class, "zaa", callbacks);
    }

    public static zacs zah(zact coordinator) {
        return (zacs) Reflection.get(zact.class, "zah", coordinator);
    }
}
