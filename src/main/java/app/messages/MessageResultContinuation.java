/*
 * Holds minimal resumption state for MessageSync's default containsMessage: the resumed value,
 * state flags and the repository. invokeSuspend re-enters containsMessage with this continuation.
 */
package app.messages;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageResultContinuation extends ContinuationImpl {

    public Object result;

    public int stateBits;

    public final MessageSync repository;

    /**
     * Unlike the other frames here, the completion must be a ContinuationImpl rather than any
     * Continuation.
     */
    public MessageResultContinuation(MessageSync repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        return MessageSync.DefaultImpls.containsMessage(repository, null, null, this);
    }
}
