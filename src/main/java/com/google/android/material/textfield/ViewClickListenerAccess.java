/*
 * Gives code outside the package a delegate's text field, a refresh of the end icon after a state
 * change, and the dropdown's show/hide toggle. The text field is read through the delegate's
 * runtime class, the dropdown method through DropdownMenuEndIconDelegate, and refreshIconState is
 * called directly after a cast to EndIconDelegate.
 */
package com.google.android.material.textfield;

import app.util.Reflection;

import android.widget.EditText;

/**
 * Reaches members of Material's end-icon delegates (com.google.android.material.textfield) for
 * the library code merged into app/ui/viewer/ViewClickListener.java (kinds 6, 7 and 8: the
 * clear-text, dropdown and password-toggle icons' clicks). It shares the package so javac allows
 * the package-private refreshIconState; the delegates' text field and the dropdown's show/hide
 * are private and are reached by reflection.
 */
public final class ViewClickListenerAccess {

    private ViewClickListenerAccess() {
    }

    /** The text field of a clear-text or password-toggle delegate (private field editText). */
    public static EditText editText(Object delegate) {
        // Using delegate.getClass() rather than a fixed class lets one method read editText from
        // both the clear-text and the password-toggle delegate.
        return (EditText) Reflection.get(delegate.getClass(), "editText", delegate);
    }

    /** Brings the layout's end icon in line with the delegate's state. */
    public static void refreshIconState(Object delegate) {
        ((EndIconDelegate) delegate).refreshIconState();
    }

    /** Shows the dropdown's popup, or hides it when shown (private showHideDropdown). */
    public static void showHideDropdown(Object delegate) {
        Reflection.call(DropdownMenuEndIconDelegate.class, "showHideDropdown", delegate);
    }
}
