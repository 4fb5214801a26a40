/*
 * Keeps the suspended state of MessageSync's default fetchChatInviteMessages, namely an iterator
 * and repository references. On resumption it stores the incoming value and re-enters that
 * function with this continuation.
 */
package app.messages;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MessageIteratorContinuation extends ContinuationImpl {
    public Object result;

    public int stateBits;

    public Iterator iterator;

    public MessageSync cachedRepository;

    public final MessageSync repository;


    public MessageIteratorContinuation(MessageSync repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        // Passing this object instead of a fresh one lets the function continue from its saved
        // state.
        return MessageSync.DefaultImpls.fetchChatInviteMessages(repository, null, null, this);
    }
}
