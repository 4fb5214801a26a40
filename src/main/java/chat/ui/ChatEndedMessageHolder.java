/*
 * Shows a chat-ended message with an end button. The button appears only on the last message, only
 * when its meta asks to hide input, and only while the chat status is 1, 5, 6 or 7; taps go to
 * ViewClickListener with code 10.
 */
package chat.ui;

import android.view.View;
import android.widget.TextView;

import app.chat.ui.ChatFragment;
import app.ui.viewer.ViewClickListener;
import app.chat.message.MessageContentRenderer;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class ChatEndedMessageHolder extends BaseMessageViewHolder {
    public TextView endButton;
    public ChatFragment footer;
    public ChatEndedMessageHolder(View itemView) {
        super(itemView);
    }
    @Override
    public final void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        TextView textView = getMessageTextView();
        MessageContentRenderer.render(textView, message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        endButton.setText(2131820791);
        if (message.isLastMessage() && message.getMeta() != null && Boolean.TRUE.equals(message.getMeta().getHideInput()) && (chat.getStatus() == 1 || chat.getStatus() == 7 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            endButton.setVisibility(View.VISIBLE);
            endButton.setOnClickListener(new ViewClickListener(10, this));
        } else {
            // The button is hidden in every other case, so a recycled holder does not keep showing
            // it.
            endButton.setVisibility(View.GONE);
        }
    }
}
