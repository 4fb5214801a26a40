/*
 * Forwards a text field's focus change to an end-icon delegate's own focus listener, so the
 * delegate's Material code reacts as if the field had fired its listener. The delegate is typed
 * Object and cast to EndIconDelegate, so any other object throws ClassCastException.
 */
package com.google.android.material.textfield;

import android.view.View;

/**
 * Reaches package-private members of Material (com.google.android.material.textfield) for the
 * library code merged into app/chat/ui/FocusChangeListener.java (kinds 1 and the default): the
 * clear-text and dropdown end-icon delegates' reactions to their text field's focus. It shares
 * the package so javac allows the access; each delegate's own focus listener does the steps the
 * merged kinds copied (the clear icon shown or hidden as the text needs it; the dropdown icon's
 * focus flag and state refreshed, and on focus loss the icon unchecked and the popup marked
 * clean).
 */
public final class FocusChangeListenerAccess {

    private FocusChangeListenerAccess() {}

    /** Tells the end-icon delegate (a ClearTextEndIconDelegate or DropdownMenuEndIconDelegate) that its field's focus changed. */
    public static void onEditTextFocusChange(Object delegate, View view, boolean hasFocus) {
        ((EndIconDelegate) delegate).getOnEditTextFocusChangeListener().onFocusChange(view, hasFocus);
    }
}
