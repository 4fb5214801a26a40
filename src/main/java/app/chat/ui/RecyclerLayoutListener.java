/*
 * Global layout callback for the chat list. After each layout it scrolls to the bottom when the
 * fragment reports a non-zero scroll position; otherwise, while inputEnabled is set, it detaches
 * the fragment's chatCallback listener. It always sets the fragment's isAnonymous flag.
 */
package app.chat.ui;

import android.view.ViewTreeObserver;

import com.zoho.livechat.android.utils.LiveChatUtil;

import viewholder.ChatViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChatFragment fragment;

    public RecyclerLayoutListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onGlobalLayout() {
        ChatFragment chatFragment = this.fragment;
        LiveChatUtil.log("OnGlobalLayoutListener of recyclerView");
        if (chatFragment.getScrollPosition() != 0) {
            chatFragment.scrollToBottom();
        } else if (chatFragment.inputEnabled) {
            ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
            if (chatViewHolder != null) {
                chatViewHolder.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(chatFragment.chatCallback);
                chatFragment.inputEnabled = false;
            } else {
                // Throws when the fragment's view holder has not been set yet.
                Intrinsics.throwUninitializedProperty("chatViewHolder");
                throw null;
            }
        }
        chatFragment.isAnonymous = true;
    }
}
