package chat.messageactions;

import Xb.l;

import app.messages.MessageAction;

import lc.p_2;

import wc.t_2;

import androidx.fragment.app.Y_2;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;

/**
 * Coroutine body that loads the action list and then either copies directly or shows the sheet.
 */
public final class MessageActionsContinuation extends ec.h_2 implements p_2 {
    public final MessageActionsController controller;
    public final ArrayList messages;
    public final Y_2 fragmentManager;
    public final View view;

    public MessageActionsContinuation(MessageActionsController controller,
                                      ArrayList messages,
                                      Y_2 fragmentManager,
                                      View view,
                                      cc.d_2 completion) {
        super(2, completion);
        this.controller = controller;
        this.messages = messages;
        this.fragmentManager = fragmentManager;
        this.view = view;
    }

    @Override
    public final cc.d_2 create(Object o, cc.d_2 completion) {
        return new MessageActionsContinuation(this.controller, this.messages, this.fragmentManager, this.view, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MessageActionsContinuation)this.create((t_2)p1, (cc.d_2)p2)).invokeSuspend(l.a);
    }

    @Override
    public final Object invokeSuspend(Object __result__) {
        // Rethrows if the previous step failed, before any UI work.
        V3.a_2.y(__result__);

        MessageActionsController messageActionsController = controller;
        MessageActionAdapter messageActionAdapter = (MessageActionAdapter)
                messageActionsController.adapterLazy.getValue();
        messageActionAdapter.items = messages;
        // Notifies the adapter after replacing items so rows redraw.
        messageActionAdapter.d();

        if (!messages.isEmpty()) {
            // When Copy is the only action, the text is copied at once without showing the sheet.
            if (messages.size() == 1 && ((MessageOperationData)Yb.i_2.D(messages)).messageAction == MessageAction.Copy) {
                Message selectedMessage = controller.selectedMessage;
                String content;

                // Falls back to the comment when the message has no content; nothing is copied if
                // both are null.
                if (selectedMessage == null || (content = selectedMessage.getContent()) == null) {
                    selectedMessage = controller.selectedMessage;
                    content = selectedMessage == null ? null : selectedMessage.getComment();
                }

                if (content != null)
                    LiveChatUtil.copyText(content);
            } else {
                controller.f0(fragmentManager, "message_actions");
            }

            // hide the keyboard once the actions are handled
            if (view != null)
                view.post(new KeyboardRunnable(view, 0));
        }

        return l.a;
    }
}
