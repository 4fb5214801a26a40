/*
 * Steps a CircularProgressDrawable's repeat cycle from outside. The rotation count and finishing
 * flag are package-level fields touched directly, while the drawable's applyTransformation and the
 * ring's own methods are reached by reflection. The ring is taken as Object, and its class is read
 * with getClass() at every call, so the helpers follow whatever ring instance the caller passes.
 */
package androidx.swiperefreshlayout.widget;

import app.util.Reflection;

/**
 * Accessor for the steps of CircularProgressDrawable's own animator listener that R8 merged into
 * app.animation.MultiAnimatorListener (mode 1). The drawable's rotation count and finishing flag
 * are package-private (reached from this package); its Ring class is private, so the ring's steps
 * go through reflection.
 */
public final class ProgressDrawableAccess {

    private ProgressDrawableAccess() {
    }

    public static void resetRotationCount(CircularProgressDrawable drawable) {
        // Sets the count back to 0; addRotation then adds exactly 1 per call, so after three calls
        // it reads 3.0.
        drawable.mRotationCount = 0.0f;
    }

    public static void addRotation(CircularProgressDrawable drawable) {
        drawable.mRotationCount += 1.0f;
    }

    public static boolean isFinishing(CircularProgressDrawable drawable) {
        return drawable.mFinishing;
    }

    public static void setFinishing(CircularProgressDrawable drawable, boolean finishing) {
        drawable.mFinishing = finishing;
    }

    /** The drawable's transformation of the ring at the interpolated time. */
    public static void applyTransformation(CircularProgressDrawable drawable, float interpolatedTime, Object ring, boolean lastFrame) {
        // The ring's runtime class stands in for the private Ring type in the parameter list,
        // since that type cannot be named here.
        Reflection.call(CircularProgressDrawable.class, "applyTransformation", new Class<?>[] {float.class, ring.getClass(), boolean.class}, drawable, interpolatedTime, ring, lastFrame);
    }

    /** The ring keeps its current trims and rotation as the next cycle's start. */
    public static void storeOriginals(Object ring) {
        invoke(ring, "storeOriginals", new Class<?>[0]);
    }

    /** The ring takes its next colour, wrapping around. */
    public static void goToNextColor(Object ring) {
        invoke(ring, "goToNextColor", new Class<?>[0]);
    }

    public static void setShowArrow(Object ring, boolean show) {
        invoke(ring, "setShowArrow", new Class<?>[]{boolean.class}, show);
    }

    private static void invoke(Object ring, String name, Class<?>[] types, Object... args) {
        // Methods are looked up on the ring's runtime class, with types pinning the overload; args
        // are forwarded as the varargs array.
        Reflection.call(ring.getClass(), name, types, ring, args);
    }
}
