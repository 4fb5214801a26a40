/*
 * Opens a display card action's link through LiveChatUtil.handleUri, using the tapped view's
 * context; the action is fixed when the listener is constructed.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class ActionClickListener implements View.OnClickListener {

    public final Message.Meta.DisplayCard.Action action;

    public ActionClickListener(Message.Meta.DisplayCard.Action action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        LiveChatUtil.handleUri(v.getContext(), action.getLink());
    }
}
