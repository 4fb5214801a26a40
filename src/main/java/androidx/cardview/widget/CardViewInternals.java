/*
 * Lets padding code read and rewrite a CardView background's padding, inset flags and radius,
 * force its bounds to be recomputed, and use RoundRectDrawableWithShadow's shadow padding
 * formulas. The padding and radius getters cast the drawable directly, while the private fields
 * and updateBounds go through reflection on RoundRectDrawable, so every drawable-taking method
 * needs a drawable of that class. Writing a field by reflection bypasses the drawable's own
 * setters, so nothing is recomputed until updateBounds is called.
 */
package androidx.cardview.widget;

import app.util.Reflection;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Reaches package-private members of AndroidX CardView (androidx.cardview.widget) for the library
 * code merged into flags/ChatActionHandler.java (updateCardPadding); it shares the package so javac
 * allows the access. The card's background is the package-private RoundRectDrawable; its padding
 * and inset flags are private fields and updateBounds a private method, so those are reached by
 * reflection.
 */
public final class CardViewInternals {

    private CardViewInternals() {}

    /** The background's padding (private field mPadding). */
    public static float padding(Drawable drawable) {
        // getPadding is visible from this package, so a plain cast is enough; a drawable of
        // another class throws ClassCastException.
        return ((RoundRectDrawable) drawable).getPadding();
    }

    /** Sets the background's padding (private field mPadding). */
    public static void padding(Drawable drawable, float padding) {
        setField(drawable, "mPadding", padding);
    }

    /** Whether the background insets for padding (private field mInsetForPadding). */
    public static boolean insetForPadding(Drawable drawable) {
        // The reflected value is unboxed; the field is a primitive boolean, so it is never null.
        return (Boolean) getField(drawable, "mInsetForPadding");
    }

    /** Sets whether the background insets for padding (private field mInsetForPadding). */
    public static void insetForPadding(Drawable drawable, boolean inset) {
        setField(drawable, "mInsetForPadding", inset);
    }

    /** Whether the background insets for its corner radius (private field mInsetForRadius). */
    public static boolean insetForRadius(Drawable drawable) {
        return (Boolean) getField(drawable, "mInsetForRadius");
    }

    /** Sets whether the background insets for its corner radius (private field mInsetForRadius). */
    public static void insetForRadius(Drawable drawable, boolean inset) {
        setField(drawable, "mInsetForRadius", inset);
    }

    /** The background's corner radius (getRadius of the package-private class). */
    public static float radius(Drawable drawable) {
        return ((RoundRectDrawable) drawable).getRadius();
    }

    /** Recomputes the background's bounds (private method updateBounds). */
    public static void updateBounds(Drawable drawable, Rect bounds) {
        Reflection.call(RoundRectDrawable.class, "updateBounds", new Class<?>[] {Rect.class}, drawable, bounds);
    }

    /** The shadow's horizontal padding (RoundRectDrawableWithShadow.calculateHorizontalPadding). */
    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        // These static formulas need no drawable; the result depends only on the three arguments.
        return RoundRectDrawableWithShadow.calculateHorizontalPadding(maxShadowSize, cornerRadius, addPaddingForCorners);
    }

    /** The shadow's vertical padding (RoundRectDrawableWithShadow.calculateVerticalPadding). */
    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return RoundRectDrawableWithShadow.calculateVerticalPadding(maxShadowSize, cornerRadius, addPaddingForCorners);
    }

    private static Object getField(Drawable drawable, String name) {
        // Both reflective helpers look fields up on RoundRectDrawable, not on the drawable's
        // runtime class, so the private field is found even on a subclass instance.
        return Reflection.get(RoundRectDrawable.class, name, drawable);
    }

    private static void setField(Drawable drawable, String name, Object value) {
        Reflection.set(RoundRectDrawable.class, name, drawable, value);
    }
}
