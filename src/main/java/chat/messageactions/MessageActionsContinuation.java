/*
 * Loads a prepared list of actions into the controller's adapter, then decides how to present
 * them. A single Copy action is carried out at once by copying the selected message's text, and no
 * sheet is shown. Any other non-empty list opens the controller as a dialog tagged
 * message_actions, then hides the keyboard. An empty list only clears the adapter. The four fields
 * are fixed at construction and carried unchanged into each copy made by create.
 */
package chat.messageactions;

import kotlin.Unit;

import app.messages.MessageAction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.fragment.app.FragmentManager;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MessageActionsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageActionsController controller;
    public final ArrayList messages;
    public final FragmentManager fragmentManager;
    public final View view;

    public MessageActionsContinuation(MessageActionsController controller,
                                      ArrayList messages,
                                      FragmentManager fragmentManager,
                                      View view,
                                      Continuation completion) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, completion);
        this.controller = controller;
        this.messages = messages;
        this.fragmentManager = fragmentManager;
        this.view = view;
    }

    @Override
    public final Continuation create(Object o, Continuation completion) {
        return new MessageActionsContinuation(this.controller, this.messages, this.fragmentManager, this.view, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invocation runs on a fresh copy from create, so this instance can be started more
        // than once without sharing coroutine state.
        return ((MessageActionsContinuation)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object __result__) {
        // A failure passed in on resume is rethrown before any UI is touched.
        ResultKt.throwOnFailure(__result__);

        MessageActionsController messageActionsController = controller;
        MessageActionAdapter messageActionAdapter = (MessageActionAdapter)
                messageActionsController.adapterLazy.getValue();
        // The lazy creates the adapter on first use. The list is assigned by reference, so later
        // changes to messages show up in the adapter.
        messageActionAdapter.items = messages;
        messageActionAdapter.notifyDataSetChanged();

        if (!messages.isEmpty()) {
            if (messages.size() == 1 && ((MessageOperationData)CollectionsKt.first(messages)).messageAction == MessageAction.Copy) {
                Message selectedMessage = controller.selectedMessage;
                String content;

                // When there is no content, the comment is used instead; if both are null, nothing
                // is copied. Example: with content null and comment "ok", "ok" is copied.
                if (selectedMessage == null || (content = selectedMessage.getContent()) == null) {
                    selectedMessage = controller.selectedMessage;
                    content = selectedMessage == null ? null : selectedMessage.getComment();
                }

                if (content != null)
                    LiveChatUtil.copyText(content);
            } else {
                controller.show(fragmentManager, "message_actions");
            }

            // hide the keyboard once the actions are handled
            if (view != null)
                view.post(new KeyboardRunnable(view, 0));
        }

        return Unit.INSTANCE;
    }
}
