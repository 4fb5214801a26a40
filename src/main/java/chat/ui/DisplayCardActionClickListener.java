/*
 * Opens the link of a display-card action when its view is tapped, passing action.getLink() as it
 * is to LiveChatUtil.openUrl.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class DisplayCardActionClickListener implements View.OnClickListener {

    public final Message.Meta.DisplayCard.Action action;

    public DisplayCardActionClickListener(Message.Meta.DisplayCard.Action action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        LiveChatUtil.openUrl(action.getLink());
    }
}
