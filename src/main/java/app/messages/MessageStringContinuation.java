/*
 * Keeps the suspended state of MessageSync's default loadMoreMessages: an iterator, two untyped
 * values, a chat id and the repository. This lets the function continue after a suspension, and
 * invokeSuspend stores the resumed value before re-entering it with this continuation.
 */
package app.messages;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MessageStringContinuation extends ContinuationImpl {

    public Object result;

    public int stateBits;

    public Iterator iterator;

    public Object flag;

    public Object meta;

    public String chatId;

    public MessageSync cachedRepository;

    public final MessageSync repository;

    public MessageStringContinuation(MessageSync repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        return MessageSync.DefaultImpls.loadMoreMessages(repository, null, null, null, this);
    }

}
