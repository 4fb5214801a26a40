/*
 * Holds suspension state for MessageSync's default refreshMessages, including a list of items kept
 * between suspension points. invokeSuspend saves the result it receives and calls refreshMessages
 * again with this object.
 */
package app.messages;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MessageListContinuation extends ContinuationImpl {
    public Object result;

    public int stateBits;

    /**
     * Keeps a list across a suspension so it is not lost when the call stack unwinds.
     */
    public List items;

    public MessageSync cachedRepository;

    public final MessageSync repository;

    public MessageListContinuation(MessageSync repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        return MessageSync.DefaultImpls.refreshMessages(repository, null, null, null, null, this);
    }
}
