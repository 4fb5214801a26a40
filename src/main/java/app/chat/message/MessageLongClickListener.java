/*
 * Handles a long press on a chat message row: it looks up the Message at the holder's position in
 * the renderer's list and asks the renderer's ChatFragment to show actions for it.
 */
package app.chat.message;

import app.chat.ui.ChatFragment;

import android.view.View;

import chat.ui.BaseMessageViewHolder;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageContentRenderer renderer;
    public final BaseMessageViewHolder holder;


    public MessageLongClickListener(MessageContentRenderer messageContentRenderer, BaseMessageViewHolder holder) {
        this.renderer = messageContentRenderer;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageContentRenderer messageContentRenderer;
        BaseMessageViewHolder baseMessageViewHolder;
        ChatFragment fragment;
        int position;
        Message message;
        messageContentRenderer = this.renderer;
        baseMessageViewHolder = this.holder;

        // When the renderer has no fragment, the press does nothing but is still reported as
        // handled.
        fragment = messageContentRenderer.fragment;
        if (fragment != null) {
            // The position indexes renderer.messages directly, so that list must follow the
            // adapter's order; an out-of-range position makes get throw.
            int adapterPosition = baseMessageViewHolder.getPosition();
            position = adapterPosition;
            List<Message> messageslist = messageContentRenderer.messages;
            message = messageslist.get(position);
            fragment.showMessageActions(message);
        }
        // Returning true marks the long click as consumed, so Android does not go on to other
        // handling such as a context menu.
        return true;
    }
}
