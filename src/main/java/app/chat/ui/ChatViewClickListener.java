/*
 * Routes a click on the chat screen's reopen button to the fragment, which reopens the ended chat.
 * The clicked view itself is never read; the fragment reference is what lets the listener act on
 * the screen that built it.
 */
package app.chat.ui;

import android.view.View;

/**
 * A click on a part of the chat screen's own views; kind names the part. Kind 3, the one built
 * (ChatFragmentActions), is the reopen bar's button of an ended chat: the chat is reopened
 * (ChatFragment.reopenChat), after which the bar hides and the input comes back, focused, so the
 * visitor can write in the chat again.
 */
public final class ChatViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatFragment fragment;

    public ChatViewClickListener(int kind, ChatFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reopenChat();
    }
}
