/*
 * Handles editor actions for two owners chosen by type: type 0 hides the chat input's soft
 * keyboard on action ID 6 or on a key event with action 0 and key code 66, and any other type
 * resubmits a SearchView's current query.
 */
package app.chat.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;
import viewholder.ChatViewHolder;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final Object value;

    public EditorActionListener(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean z = true;
        switch (this.type) {
            case 0:
                // Matching events are consumed by returning true, even when no InputMethodManager
                // is found; all other events return false and pass on.
                if (i == 6 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) {
                    ChatFragment chatFragment = (ChatFragment) this.value;
                    Context context = chatFragment.getContext();
                    InputMethodManager inputMethodManager = (InputMethodManager) (context != null ? context.getSystemService("input_method") : null);
                    if (inputMethodManager != null) {
                        ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                        if (chatViewHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                            throw null;
                        }
                        inputMethodManager.hideSoftInputFromWindow(chatViewHolder.messageEditText.getWindowToken(), 0);
                    }
                    break;
                }
                z = false;
                break;
            default:
                ((SearchView) this.value).setQuery(((SearchView) this.value).getQuery(), true);
                z = true;
                break;
        }
        return z;
    }
}
