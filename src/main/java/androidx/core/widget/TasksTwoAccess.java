/*
 * Reads and writes AutoScrollHelper's state flags directly, along with its scroller, target and
 * shouldAnimate. The private timing fields and getValueAt of its ClampedScroller are reached by
 * reflection on the scroller's runtime class. Each setter returns the value it wrote, so a caller
 * can assign and use the value in one expression. The scroller travels as an Object because its
 * class is package-private; mScroller supplies it to the other scroller methods.
 */
package androidx.core.widget;

import app.util.Reflection;

import android.view.View;

/**
 * Reaches package-private members of AndroidX core's AutoScrollHelper for the library code merged
 * into app/tasks2/TaskRunnable.java (kind 15); it shares the package so javac allows the access.
 * The fields and getValueAt of AutoScrollHelper.ClampedScroller are private and are reached by
 * reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    public static boolean mAnimating(AutoScrollHelper helper) {
        return helper.mAnimating;
    }

    /**
     * Writes the flag and echoes it back: mAnimating(helper, true) sets the field and returns
     * true.
     */
    public static boolean mAnimating(AutoScrollHelper helper, boolean value) {
        helper.mAnimating = value;
        return value;
    }

    public static boolean mNeedsReset(AutoScrollHelper helper) {
        return helper.mNeedsReset;
    }

    public static boolean mNeedsReset(AutoScrollHelper helper, boolean value) {
        helper.mNeedsReset = value;
        return value;
    }

    public static boolean mNeedsCancel(AutoScrollHelper helper) {
        return helper.mNeedsCancel;
    }

    public static boolean mNeedsCancel(AutoScrollHelper helper, boolean value) {
        helper.mNeedsCancel = value;
        return value;
    }

    /** Returns the helper's AutoScrollHelper.ClampedScroller (a package-private class). */
    public static Object mScroller(AutoScrollHelper helper) {
        return helper.mScroller;
    }

    public static View mTarget(AutoScrollHelper helper) {
        return helper.mTarget;
    }

    public static boolean shouldAnimate(AutoScrollHelper helper) {
        return helper.shouldAnimate();
    }

    public static long mStopTime(Object scroller) {
        // Unboxing the reflected Long assumes the field holds a long; a field of any other type
        // would throw ClassCastException here.
        return (Long) Reflection.get(scroller.getClass(), "mStopTime", scroller);
    }

    public static long mDeltaTime(Object scroller) {
        return (Long) Reflection.get(scroller.getClass(), "mDeltaTime", scroller);
    }

    public static int mEffectiveRampDown(Object scroller) {
        return (Integer) Reflection.get(scroller.getClass(), "mEffectiveRampDown", scroller);
    }

    public static float mTargetVelocityY(Object scroller) {
        return (Float) Reflection.get(scroller.getClass(), "mTargetVelocityY", scroller);
    }

    public static long mStartTime(Object scroller, long value) {
        // The long is boxed for the reflective write and returned as given.
        Reflection.set(scroller.getClass(), "mStartTime", scroller, value);
        return value;
    }

    public static long mStopTime(Object scroller, long value) {
        Reflection.set(scroller.getClass(), "mStopTime", scroller, value);
        return value;
    }

    public static long mDeltaTime(Object scroller, long value) {
        Reflection.set(scroller.getClass(), "mDeltaTime", scroller, value);
        return value;
    }

    public static float mStopValue(Object scroller, float value) {
        Reflection.set(scroller.getClass(), "mStopValue", scroller, value);
        return value;
    }

    public static float getValueAt(Object scroller, long currentTime) {
        // currentTime is matched to a long parameter through the one-element type array, and the
        // Float result is unboxed.
        return (Float) Reflection.call(scroller.getClass(), "getValueAt", new Class<?>[] {long.class}, scroller, currentTime);
    }
}
