/*
 * Runs RadialViewGroup's layout-parameter update for callers outside the package; the group is
 * typed Object because its class is not public, and any other object throws ClassCastException at
 * the cast.
 */
package com.google.android.material.timepicker;

/**
 * Reaches package-private members of Material (com.google.android.material.timepicker) for the
 * library code merged into app/tasks/TaskRunnable.java (kind default); it shares the package so
 * javac allows the access.
 */
public final class TimePickerInternals {

    private TimePickerInternals() {}

    /** Lays the radial group's children out on its circle (protected, package-private class). */
    public static void updateLayoutParams(Object radialViewGroup) {
        ((RadialViewGroup) radialViewGroup).updateLayoutParams();
    }
}
