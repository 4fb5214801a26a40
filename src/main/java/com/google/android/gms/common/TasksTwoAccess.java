/*
 * Exposes the static AtomicBoolean that GooglePlayServicesUtilLight keeps for a canceled
 * availability notification, returning the shared object itself, so a get or set through it acts
 * on the library's own flag.
 */
package com.google.android.gms.common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reaches package-private members of Play services basement for the library code merged into
 * app/tasks2/TaskRunnable.java (kind 4); it shares the package so javac allows the access.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    public static AtomicBoolean sCanceledAvailabilityNotification() {
        return GooglePlayServicesUtilLight.sCanceledAvailabilityNotification;
    }
}
