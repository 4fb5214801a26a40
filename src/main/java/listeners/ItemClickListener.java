/*
 * One click listener class serves several row kinds. target and arg are untyped and cast in
 * onClick by kind, so whoever builds it must pair each kind with the matching objects. A kind with
 * no case throws IllegalStateException on the first click, not at construction.
 */
package listeners;

import android.view.View;

import com.zoho.livechat.android.models.SalesIQChat;

import chat.ui.ChatViewHolder;

/**
 * Click listener of list rows, chosen by kind. Kind 3: a chat row of the conversation list (target
 * is its chat.ui.ChatViewHolder, arg the chat bound to it) tells the list's callbacks which chat
 * was clicked.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;
    public final Object arg;

    public ItemClickListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                ChatViewHolder holder = (ChatViewHolder) this.target;
                // A list made without callbacks ignores the click.
                if (holder.callbacks != null) {
                    // The chat reported is the one fixed at construction, since arg is final.
                    holder.callbacks.onChatClicked((SalesIQChat) this.arg);
                }
                return;
            }
            default:
                throw new IllegalStateException("ItemClickListener kind " + this.kind + " has no click");
        }
    }
}
