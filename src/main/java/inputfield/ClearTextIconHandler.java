/*
 * Wraps a Material clear-text icon delegate held as a plain Object. It resolves the delegate's
 * field once at construction and forwards icon refreshes, both through ViewClickListenerAccess.
 */
package inputfield;

import android.widget.EditText;

import com.google.android.material.textfield.ViewClickListenerAccess;

/**
 * A Material text field's clear-text end icon (its ClearTextEndIconDelegate) as the merged click
 * code of app.ui.viewer.ViewClickListener (kind 6) uses it: the field it clears and the icon
 * refresh after clearing.
 */
public final class ClearTextIconHandler {
    private final Object delegate;
    /** The field the icon belongs to; null before the layout has one. */
    public final EditText editText;

    public ClearTextIconHandler(Object delegate) {
        this.delegate = delegate;
        // The field is read only here, so a field attached to the layout after construction is
        // never seen by this handler.
        this.editText = ViewClickListenerAccess.editText(delegate);
    }

    public void refreshIconState() {
        ViewClickListenerAccess.refreshIconState(delegate);
    }
}
