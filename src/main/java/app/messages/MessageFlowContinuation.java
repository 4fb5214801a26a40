/*
 * Carries the suspended state of MessageSync's default updateMessageStatuses. Its fields keep an
 * iterator, a boxed flow reference and the repository across suspension points. invokeSuspend
 * records the resumed value and then calls that function again with this object.
 */
package app.messages;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class MessageFlowContinuation extends ContinuationImpl {
    public Object result;

    public int stateBits;

    public Iterator iterator;

    public Ref.ObjectRef flow;

    public MessageSync cachedRepository;

    public final MessageSync repository;


    public MessageFlowContinuation(MessageSync repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entry so the resumed function can read the outcome of its last
        // suspension.
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        return MessageSync.DefaultImpls.updateMessageStatuses(repository, null, this);
    }
}
