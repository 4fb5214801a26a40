package chat.ui;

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

    /** Side padding of the rows' buttons and options (the option pickers' buttons use it too). */
    public static int horizontalPadding() {
        return dimens.DimenUtils.dpToPx(12);
    }

    /** Top and bottom padding of the rows' buttons and options. */
    public static int verticalPadding() {
        return dimens.DimenUtils.dpToPx(8);
    }

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the message of this row; chat is the conversation on screen (null before it is known). */
    public void bind(SalesIQChat chat, Message message) {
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
