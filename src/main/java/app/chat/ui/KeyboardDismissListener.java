/*
 * Hides the chat input's soft keyboard when an editor action has ID 6 or is a key event with
 * action 0 and key code 66, and always returns false, so the event is never consumed.
 */
package app.chat.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import viewholder.ChatViewHolder;

public final class KeyboardDismissListener implements TextView.OnEditorActionListener {
    public final ChatFragment fragment;

    public KeyboardDismissListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ChatFragment chatFragment = this.fragment;
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        // Other action IDs still pass when the key event matches, so both paths reach the hide
        // step.
        if (i != 6) {
            if (keyEvent == null || keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 66) {
                return false;
            }
        }
        // A missing context or InputMethodManager leaves the keyboard as it is; the view holder
        // must be set, or an uninitialized-property exception is thrown.
        Context context = chatFragment.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) (context != null ? context.getSystemService("input_method") : null);
        if (inputMethodManager == null) {
            return false;
        }
        ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
        if (chatViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
            throw null;
        }
        inputMethodManager.hideSoftInputFromWindow(chatViewHolder.messageEditText.getWindowToken(), 0);
        return false;
    }
}
