/*
 * Saves the suspended state of MessageSync's default processPendingActions, including a Pair and
 * the repository. On resumption it records the result and resumes that function by passing this
 * object back.
 */
package app.messages;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.Pair;

public final class MessageSourceContinuation extends ContinuationImpl {

    public Object result;

    public int stateBits;

    /**
     * Keeps a two-value Pair alive across a suspension.
     */
    public Pair source;

    public MessageSync cachedRepository;

    public final MessageSync repository;

    public MessageSourceContinuation(MessageSync repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        return MessageSync.DefaultImpls.processPendingActions(repository, null, null, this);
    }
}
