/*
 * Static bridges only. Two of them read and write the pending runnable of ComponentActivity's
 * fully-drawn executor through a direct cast, and one invokes ComponentDialog's private back-press
 * lambda by reflection. The casts throw ClassCastException when the object passed is not that
 * executor type.
 */
package androidx.activity;

import app.util.Reflection;

/**
 * Reaches package-private members of AndroidX Activity (androidx.activity) for the library code
 * merged into app/tasks/TaskRunnable.java (kinds 23, 24); it shares the package so javac allows
 * the access. ComponentDialog's back-press lambda is private, so it is called by reflection.
 */
public final class ActivityInternals {

    private ActivityInternals() {}

    /** The fully-drawn executor's pending runnable (package-private field mRunnable). */
    public static Runnable mRunnable(Object executor) {
        return ((ComponentActivity.ReportFullyDrawnExecutorApi16Impl) executor).mRunnable;
    }

    /** Sets the fully-drawn executor's pending runnable (package-private field mRunnable). */
    public static void setMRunnable(Object executor, Runnable runnable) {
        ((ComponentActivity.ReportFullyDrawnExecutorApi16Impl) executor).mRunnable = runnable;
    }

    /** The dialog's fallback back press, the platform dialog's own (private static lambda). */
    public static void onBackPressedDispatcher$lambda$1(ComponentDialog dialog) {
        // The receiver is null because the lambda is static; the dialog is its only argument,
        // matched by the one-element parameter type array.
        Reflection.call(ComponentDialog.class, "onBackPressedDispatcher$lambda$1", new Class<?>[] {ComponentDialog.class}, null, dialog);
    }
}
