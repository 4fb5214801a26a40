/*
 * Hides or shows the soft keyboard for one view when run; MessageActionsContinuation posts it to a
 * view with kind 0 to hide the keyboard.
 */
package chat.messageactions;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.zoho.livechat.android.utils.LiveChatUtil;

public final class KeyboardRunnable implements Runnable {
    public final int kind;
    public final View view;

    public KeyboardRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    // kind 0 hides the keyboard, any other kind shows it for the view
    @Override
    public final void run() {
        if (this.kind == 0) {
            LiveChatUtil.hideKeyboard(view);
        } else {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            ContextCompat.getSystemService(this.view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
        }
    }
}
