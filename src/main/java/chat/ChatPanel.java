/*
 * Holds only the view it was built with, for other code to use its context; it has no behaviour of
 * its own.
 */
package chat;

import android.view.View;

/**
 * A chat screen part bound to its view; its register-visitor listener (DispatchAdapter kind 5)
 * shows a failure toast with the view's context.
 */
public final class ChatPanel {
    public final View view;

    public ChatPanel(View view) {
        this.view = view;
    }
}
