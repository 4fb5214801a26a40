/*
 * Shows a chat-closed message using a fixed string resource instead of the message content, with a
 * reopen button only while the chat status is 2; taps go to ViewClickListener with code 11.
 */
package chat.ui;

import android.view.View;
import android.widget.TextView;

import app.chat.ui.ChatFragment;
import app.ui.viewer.ViewClickListener;
import app.chat.message.MessageContentRenderer;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class ClosedMessageHolder extends BaseMessageViewHolder {
    public TextView reopenButton;
    public ChatFragment footer;
    public ClosedMessageHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        TextView textView = getMessageTextView();
        MessageContentRenderer.render(textView, getContext().getString(2131820829), message, isLeftAligned(), !message.isLastMessage());
        View reopenButton = this.reopenButton;
        if (chat != null && chat.getStatus() == 2) {
            reopenButton.setVisibility(View.VISIBLE);
            reopenButton.setOnClickListener(new ViewClickListener(11, this));
        } else {
            // The button is hidden otherwise, including when chat is null, so a recycled holder
            // does not keep it.
            reopenButton.setVisibility(View.GONE);
        }
    }
}
