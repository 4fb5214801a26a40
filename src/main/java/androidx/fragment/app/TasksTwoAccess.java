package androidx.fragment.app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches package-private members of AndroidX fragment for the library code merged into
 * app/tasks2/TaskRunnable.java (kind 17); it shares the package so javac allows the access.
 * Fragment.ensureAnimationInfo is private and is reached by reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    /** Returns the fragment's Fragment.AnimationInfo (a package-private class), or null. */
    public static Object mAnimationInfo(Fragment fragment) {
        return fragment.mAnimationInfo;
    }

    public static Object ensureAnimationInfo(Fragment fragment) {
        try {
            Method method = Fragment.class.getDeclaredMethod("ensureAnimationInfo");
            method.setAccessible(true);
            return method.invoke(fragment);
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
