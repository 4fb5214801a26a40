/*
 * Lets code outside Glide's engine package read the reference queue of an ActiveResources and run
 * its cleanup for one reference. Both methods take the ActiveResources as Object because its class
 * is not public, and cast it back inside, so passing any other object throws ClassCastException.
 */
package com.bumptech.glide.load.engine;

import app.util.Reflection;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * Reaches package-private members of Glide's engine for the library code merged into
 * app/tasks2/TaskRunnable.java (kind 9); it shares the package so javac allows the access.
 * ActiveResources.resourceReferenceQueue is private and is read by reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    /** activeResources is an ActiveResources (a package-private class). */
    public static ReferenceQueue resourceReferenceQueue(Object activeResources) {
        // The private field is read by its name through Reflection.get, so a rename of that field
        // in Glide breaks this call at runtime rather than at compile time.
        return (ReferenceQueue) Reflection.get(ActiveResources.class, "resourceReferenceQueue", (ActiveResources) activeResources);
    }

    /**
     * The reference must be an ActiveResources.ResourceWeakReference, since it is cast to that
     * nested type before the package-private cleanup runs.
     */
    public static void cleanupActiveReference(Object activeResources, Reference reference) {
        ((ActiveResources) activeResources).cleanupActiveReference((ActiveResources.ResourceWeakReference) reference);
    }
}
