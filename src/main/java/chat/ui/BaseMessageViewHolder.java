package chat.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

/**
 * Base of the chat screen's message rows (the holders of this package extend it). The message
 * list adapter (MessageContentRenderer) binds each row through bind; the base row shows the
 * message text, on the right for the visitor's own messages and on the left for the others.
 */
public class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    /** The message this row shows; set by bind, null before the first bind. */
    public Message currentMessage;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    /** Whether the row's message is the visitor's own, shown on the right. */
    public final boolean isRightAligned() {
        return currentMessage != null && currentMessage.isRightAligned();
    }

    /** Whether the row's message is shown on the left (an operator's or bot's message). */
    public final boolean isLeftAligned() {
        return !isRightAligned();
    }

    /** Shows the message of this row; chat is the conversation on screen (null before it is known). */
    public void bind(SalesIQChat chat, Message message) {
        currentMessage = message;
        TextView textView = itemView.findViewById(R.id.chat_message_text);
        if (textView == null) {
            return;
        }
        if (message == null) {
            textView.setText(null);
            return;
        }
        String content = message.getContent();
        if (content == null && message.getContentResId() != null) {
            content = itemView.getContext().getString(message.getContentResId());
        }
        textView.setText(content);
        if (textView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) textView.getLayoutParams()).gravity =
                    message.isRightAligned() ? Gravity.END : Gravity.START;
        }
    }
}
