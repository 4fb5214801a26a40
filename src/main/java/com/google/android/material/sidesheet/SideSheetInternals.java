/*
 * Gives outside code the internals of SideSheetBehavior's state settling: the tracker's owning
 * behavior, target state and posted flag, its next settle step, and the behavior's drag helper and
 * state setter. Trackers are typed Object because StateSettlingTracker is not public. Private
 * tracker fields go through Reflection by name, while package-private methods are called directly
 * after a cast. this$0 links the two halves, giving the behavior that a tracker belongs to.
 */
package com.google.android.material.sidesheet;

import app.util.Reflection;

import androidx.customview.widget.ViewDragHelper;

/**
 * Reaches package-private members of Material (com.google.android.material.sidesheet) for the
 * library code merged into app/tasks/TaskRunnable.java (kind 13); it shares the package so javac
 * allows the access. The settling tracker's own fields are private (or synthetic), so those are
 * read and written by reflection.
 */
public final class SideSheetInternals {

    private SideSheetInternals() {}

    /** Sets the tracker's isContinueSettlingRunnablePosted flag (private). */
    public static void setIsContinueSettlingRunnablePosted(Object tracker, boolean posted) {
        // posted is boxed to Boolean for the reflective write into the tracker's boolean field.
        Reflection.set(SideSheetBehavior.StateSettlingTracker.class, "isContinueSettlingRunnablePosted", tracker, posted);
    }

    /** The behavior that owns the tracker (the inner class's this$0). */
    public static SideSheetBehavior<?> this$0(Object tracker) {
        // this$0 is the hidden outer-instance field of an inner class, so the read gives the
        // behavior object that created the tracker.
        return (SideSheetBehavior<?>) read(tracker, "this$0");
    }

    /** The state the tracker settles to (private field targetState). */
    public static int targetState(Object tracker) {
        // The boxed Integer from the read is unboxed here, so a null value throws
        // NullPointerException.
        return (Integer) read(tracker, "targetState");
    }

    /** Posts the next settle step towards the state (package-private). */
    public static void continueSettlingToState(Object tracker, int state) {
        ((SideSheetBehavior.StateSettlingTracker) tracker).continueSettlingToState(state);
    }

    /** The behavior's drag helper (package-private getter). */
    public static ViewDragHelper getViewDragHelper(SideSheetBehavior<?> behavior) {
        return behavior.getViewDragHelper();
    }

    /** Sets the behavior's state and tells its callbacks (package-private). */
    public static void setStateInternal(SideSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }

    private static Object read(Object tracker, String name) {
        return Reflection.get(SideSheetBehavior.StateSettlingTracker.class, name, tracker);
    }
}
