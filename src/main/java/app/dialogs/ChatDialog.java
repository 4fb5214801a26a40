/*
 * Adds to Dialog only a way back to its activity, first through the owner activity and then
 * through the context chain.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * A dialog of the chat screen (the message cards' pickers and the feedback prompt); callers
 * dismiss it and reach the activity it is shown over.
 */
public class ChatDialog extends Dialog {

    public ChatDialog(Context context) {
        super(context);
    }

    /** The activity the dialog was made for, found through its context's wrappers; null if none. */
    public final Activity hostActivity() {
        Activity owner = getOwnerActivity();
        if (owner != null) {
            return owner;
        }
        Context context = getContext();
        // Unwraps wrappers such as a ContextThemeWrapper around the activity until an Activity
        // turns up.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // An application or other non-activity base context ends the walk with null.
        return null;
    }
}
