package androidx.core.widget;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
        try {
            Field field = scroller.getClass().getDeclaredField("mStopTime");
            field.setAccessible(true);
            return field.getLong(scroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long mDeltaTime(Object scroller) {
        try {
            Field field = scroller.getClass().getDeclaredField("mDeltaTime");
            field.setAccessible(true);
            return field.getLong(scroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int mEffectiveRampDown(Object scroller) {
        try {
            Field field = scroller.getClass().getDeclaredField("mEffectiveRampDown");
            field.setAccessible(true);
            return field.getInt(scroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static float mTargetVelocityY(Object scroller) {
        try {
            Field field = scroller.getClass().getDeclaredField("mTargetVelocityY");
            field.setAccessible(true);
            return field.getFloat(scroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long mStartTime(Object scroller, long value) {
        try {
            Field field = scroller.getClass().getDeclaredField("mStartTime");
            field.setAccessible(true);
            field.setLong(scroller, value);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long mStopTime(Object scroller, long value) {
        try {
            Field field = scroller.getClass().getDeclaredField("mStopTime");
            field.setAccessible(true);
            field.setLong(scroller, value);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long mDeltaTime(Object scroller, long value) {
        try {
            Field field = scroller.getClass().getDeclaredField("mDeltaTime");
            field.setAccessible(true);
            field.setLong(scroller, value);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static float mStopValue(Object scroller, float value) {
        try {
            Field field = scroller.getClass().getDeclaredField("mStopValue");
            field.setAccessible(true);
            field.setFloat(scroller, value);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static float getValueAt(Object scroller, long currentTime) {
        try {
            Method method = scroller.getClass().getDeclaredMethod("getValueAt", long.class);
            method.setAccessible(true);
            return (Float) method.invoke(scroller, currentTime);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
