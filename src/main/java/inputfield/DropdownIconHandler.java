/*
 * Holds a Material dropdown end-icon delegate as an untyped Object and passes each toggle to
 * ViewClickListenerAccess. It keeps no state of its own beyond that reference.
 */
package inputfield;

import com.google.android.material.textfield.ViewClickListenerAccess;

/**
 * A Material exposed-dropdown field's end icon (its DropdownMenuEndIconDelegate) as the merged
 * click code of app.ui.viewer.ViewClickListener (kind 7) uses it.
 */
public final class DropdownIconHandler {
    private final Object delegate;

    public DropdownIconHandler(Object delegate) {
        this.delegate = delegate;
    }

    /** Shows the dropdown's list, or hides it when it is shown. */
    public void toggleDropdown() {
        ViewClickListenerAccess.showHideDropdown(delegate);
    }
}
