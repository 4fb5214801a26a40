/*
 * Holds the suspended state of ChatMessageHandler.handleReceivedEntity. The entity and handler
 * fields keep values across suspension, and invokeSuspend resumes that method with this object as
 * its continuation.
 */
package app.chat.message2;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageEntityContinuation extends ContinuationImpl {
    public MessageEntity entity;
    public ChatMessageHandler repository;
    public Object result;
    public int label;
    public final ChatMessageHandler outerRepository;

    public MessageEntityContinuation(ChatMessageHandler outerRepository, Continuation continuation) {
        super(continuation);
        this.outerRepository = outerRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label flags the resumption while keeping the lower bits that
        // record the step reached.
        this.label |= Integer.MIN_VALUE;
        return ChatMessageHandler.handleReceivedEntity(this.outerRepository, null, this);
    }
}
