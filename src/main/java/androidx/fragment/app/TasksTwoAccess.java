/*
 * Gives outside code a fragment's animation info in two ways. One is a direct read of the
 * package-level field, which may be null. The other is a reflective call to the private method
 * that returns the info after making sure it exists. A third helper calls the dialog fragment's
 * private dismissal with its three flags.
 */
package androidx.fragment.app;

import app.util.Reflection;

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
        // The result is typed Object because AnimationInfo is not visible outside the package.
        return Reflection.call(Fragment.class, "ensureAnimationInfo", fragment);
    }

    /** Dismisses the dialog fragment (private DialogFragment.dismissInternal). */
    public static void dismissInternal(DialogFragment fragment, boolean allowStateLoss, boolean fromOnDismiss, boolean immediate) {
        // The Class array pins the three-boolean overload; the boolean arguments are boxed into
        // the varargs.
        Reflection.call(DialogFragment.class, "dismissInternal", new Class<?>[] {boolean.class, boolean.class, boolean.class}, fragment, allowStateLoss, fromOnDismiss, immediate);
    }
}
