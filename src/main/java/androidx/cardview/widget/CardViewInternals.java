package androidx.cardview.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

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
        return ((RoundRectDrawable) drawable).getPadding();
    }

    /** Sets the background's padding (private field mPadding). */
    public static void padding(Drawable drawable, float padding) {
        setField(drawable, "mPadding", padding);
    }

    /** Whether the background insets for padding (private field mInsetForPadding). */
    public static boolean insetForPadding(Drawable drawable) {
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
        try {
            Method method = RoundRectDrawable.class.getDeclaredMethod("updateBounds", Rect.class);
            method.setAccessible(true);
            method.invoke(drawable, bounds);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shadow's horizontal padding (RoundRectDrawableWithShadow.calculateHorizontalPadding). */
    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return RoundRectDrawableWithShadow.calculateHorizontalPadding(maxShadowSize, cornerRadius, addPaddingForCorners);
    }

    /** The shadow's vertical padding (RoundRectDrawableWithShadow.calculateVerticalPadding). */
    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return RoundRectDrawableWithShadow.calculateVerticalPadding(maxShadowSize, cornerRadius, addPaddingForCorners);
    }

    private static Object getField(Drawable drawable, String name) {
        try {
            Field field = RoundRectDrawable.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(drawable);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Drawable drawable, String name, Object value) {
        try {
            Field field = RoundRectDrawable.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(drawable, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
