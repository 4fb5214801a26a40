/*
 * Gives an edit text focus and shows the soft keyboard through LiveChatUtil; kind 0 also performs
 * a click on it, and any other kind skips the click.
 */
package app.chat.ui;

import android.view.View;
import android.widget.EditText;

import com.zoho.livechat.android.utils.LiveChatUtil;

public final class FocusRunnable implements Runnable {
    public final int kind;
    public final EditText $emailEditText;

    public FocusRunnable(EditText editText, int kind) {
        this.kind = kind;
        this.$emailEditText = editText;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // EmailDialogShowListener posts this with kind 0 for its dialog's email field.
                View view = this.$emailEditText;
                view.requestFocus();
                view.performClick();
                LiveChatUtil.showKeyboard(view);
                return;
            }
            default: {
                View view = this.$emailEditText;
                view.requestFocus();
                LiveChatUtil.showKeyboard(view);
                return;
            }
        }
    }
}
