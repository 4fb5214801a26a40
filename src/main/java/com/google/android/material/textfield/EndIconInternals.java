/*
 * Drives private parts of the clear-text and dropdown end-icon delegates from outside their
 * package: the clear icon's show or hide animation, and the dropdown's text view, checked icon
 * state and popup dirty flag. Private methods are found by name together with their single boolean
 * parameter type, and fields are read or written by name, all through Reflection. Delegates are
 * typed Object and must be instances of the class each method names.
 */
package com.google.android.material.textfield;

import app.util.Reflection;

import android.widget.AutoCompleteTextView;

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
        return (AutoCompleteTextView) Reflection.get(DropdownMenuEndIconDelegate.class, "autoCompleteTextView", delegate);
    }

    /** Sets the dropdown icon's checked state (private setEndIconChecked). */
    public static void setEndIconChecked(Object delegate, boolean checked) {
        invoke(DropdownMenuEndIconDelegate.class, "setEndIconChecked", delegate, checked);
    }

    /** Sets whether the dropdown popup was just shown or hidden (private field dropdownPopupDirty). */
    public static void setDropdownPopupDirty(Object delegate, boolean dirty) {
        Reflection.set(DropdownMenuEndIconDelegate.class, "dropdownPopupDirty", delegate, dirty);
    }

    private static void invoke(Class<?> owner, String name, Object delegate, boolean value) {
        // The parameter types {boolean.class} select the one-argument method; the value is boxed
        // for the call and passed to the primitive parameter by reflection.
        Reflection.call(owner, name, new Class<?>[] {boolean.class}, delegate, value);
    }
}
