/*
 * Holds a toggle icon's delegate and reaches both the field and the icon refresh through
 * ViewClickListenerAccess, passing the same delegate object to each call.
 */
package inputfield;

import android.widget.EditText;

import com.google.android.material.textfield.ViewClickListenerAccess;

/**
 * A Material password field's toggle end icon (its PasswordToggleEndIconDelegate) as the merged
 * click code of app.ui.viewer.ViewClickListener (kind 8) uses it: the field whose text it masks or
 * shows, and the icon refresh after the toggle.
 */
public final class TextFieldController {
    private final Object delegate;
    /** The password field; null before the layout has one. */
    public final EditText textField;

    public TextFieldController(Object delegate) {
        this.delegate = delegate;
        // Read once at construction into a final field, so a field the layout gains later does not
        // appear here.
        this.textField = ViewClickListenerAccess.editText(delegate);
    }

    public void refreshIconState() {
        ViewClickListenerAccess.refreshIconState(delegate);
    }
}
