package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches package-private members of Material (com.google.android.material.textfield) for the
 * library code merged into app/tasks/TaskRunnable.java (kinds 19, 20); it shares the package so
 * javac allows the access. The end-icon delegates' members are private, so they are reached by
 * reflection.
 */
public final class EndIconInternals {

    private EndIconInternals() {}

    /** Runs the clear-text icon's show or hide animation (private animateIcon). */
    public static void animateIcon(Object delegate, boolean show) {
        invoke(ClearTextEndIconDelegate.class, "animateIcon", delegate, show);
    }

    /** The dropdown delegate's text view (private field autoCompleteTextView). */
    public static AutoCompleteTextView autoCompleteTextView(Object delegate) {
        try {
            Field field = DropdownMenuEndIconDelegate.class.getDeclaredField("autoCompleteTextView");
            field.setAccessible(true);
            return (AutoCompleteTextView) field.get(delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the dropdown icon's checked state (private setEndIconChecked). */
    public static void setEndIconChecked(Object delegate, boolean checked) {
        invoke(DropdownMenuEndIconDelegate.class, "setEndIconChecked", delegate, checked);
    }

    /** Sets whether the dropdown popup was just shown or hidden (private field dropdownPopupDirty). */
    public static void setDropdownPopupDirty(Object delegate, boolean dirty) {
        try {
            Field field = DropdownMenuEndIconDelegate.class.getDeclaredField("dropdownPopupDirty");
            field.setAccessible(true);
            field.setBoolean(delegate, dirty);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Class<?> owner, String name, Object delegate, boolean value) {
        try {
            Method method = owner.getDeclaredMethod(name, boolean.class);
            method.setAccessible(true);
            method.invoke(delegate, value);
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
