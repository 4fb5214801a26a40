/*
 * Holds the suspended state of shouldShowNotification on the stored handler. invokeSuspend stores
 * the awaited result, flags label's sign bit, and resumes that method with this object as its
 * continuation.
 */
package app.chat.message2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageRetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatMessageHandler repository;

    public MessageRetryContinuation(ChatMessageHandler repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.shouldShowNotification(null, null, false, this);
    }
}
