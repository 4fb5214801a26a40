/*
 * Connects the conversation list to navigation and data. A tapped row starts the chat activity
 * with that chat's id under "chid". Each list the view model emits is passed on to the rows,
 * followed by an empty-state refresh.
 */
package app.chat.ui2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import callbacks.ChatListCallbacks;

/**
 * The conversation list's link to its rows and its data: a tapped row opens its chat, and each new
 * list from the view model replaces the shown one (ChatListObserver).
 */
public final class ChatListCallback implements ChatListCallbacks, Observer<List<SalesIQChat>> {
    public final ChatController fragment;

    public ChatListCallback(ChatController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChatClicked(SalesIQChat chat) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment or a null row does nothing, so no activity is started without a
        // context.
        if (activity == null || chat == null) return;
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chid", chat.getChid());
        fragment.startActivity(intent);
    }

    /**
     * The new list goes to the rows through ChatListObserver (which also has the home screen's
     * floating button and, on the conversations tab, its menu built again); then the empty state.
     */
    @Override
    public void onChanged(List<SalesIQChat> chats) {
        // Lists that arrive before the adapter exists are dropped. A null list is treated as
        // empty, so the rows clear and the empty state still updates.
        if (fragment.adapter == null) return;
        new ChatListObserver(fragment).onChanged(chats != null ? chats : new ArrayList<>());
        fragment.updateEmptyState();
    }
}
