package androidx.fragment.app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches package-private members of AndroidX fragment for the library code merged into
 * app/tasks2/TaskRunnable.java (kind 17) and app/ui/viewer/SwitchLambda.kt (kind 21); it shares
 * the package so javac allows the access. Fragment.ensureAnimationInfo and
 * DialogFragment.dismissInternal are private and are reached by reflection.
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

    /** Dismisses the dialog fragment (private DialogFragment.dismissInternal). */
    public static void dismissInternal(DialogFragment fragment, boolean allowStateLoss, boolean fromOnDismiss, boolean immediate) {
        try {
            Method method = DialogFragment.class.getDeclaredMethod("dismissInternal", boolean.class, boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(fragment, allowStateLoss, fromOnDismiss, immediate);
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
