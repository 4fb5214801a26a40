/*
 * Holds the suspended state of the chat service's trigger handling between suspension points. The
 * fields keep the locals that handleTrigger needs on resumption, and label records which step it
 * reached.
 */
package app.conversation;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails;

import java.util.Map;

import actions.ActionType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatContinuation extends ContinuationImpl {
    public Object data;
    public Map params;
    public String chatId;
    public WaitingChatDetails waitingChatDetails;
    public ActionType actionType;
    public String acknowledgementKey;
    public String messageId;
    public SalesIQChat chat;
    public boolean flag;
    public Object response;
    public int label;
    public final ChatService owner;
    public ChatContinuation(ChatService  chatService, ContinuationImpl completion) {
        super(completion);
        this.owner = chatService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.response = $result;
        // Setting the sign bit of label marks this as a resumption, so handleTrigger works from
        // this object's saved fields rather than the placeholder arguments passed here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleTrigger(0, null, false, null, this);
    }
}
