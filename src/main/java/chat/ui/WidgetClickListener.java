/*
 * On a tap, and only when the holder has a listener, opens the message's bot card image if the
 * card type is WidgetImage or a further check on the message yields a value. Otherwise it opens
 * the holder's link URL for a Video card. Other card types do nothing.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class WidgetClickListener implements View.OnClickListener {

    public final DisplayCardViewHolder2 holder;
    public final Message message;

    public WidgetClickListener(DisplayCardViewHolder2 holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            // The image test comes first, so a Video card that passes the message check opens the
            // image, not the link.
            if (holder.cardType == Message.e_2.WidgetImage || com.zoho.salesiqembed.d_2.h(message) != null) {
                holder.listener.openBotCardImage(message);
            } else if (holder.cardType == Message.e_2.Video) {
                LiveChatUtil.openUrl(holder.linkUrl);
            }
        }
    }
}
