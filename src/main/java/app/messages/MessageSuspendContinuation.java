/*
 * Holds the suspended state of MessageSync's default deleteMessagesByIds: an iterator, a chat id
 * and the repository. invokeSuspend stores the resumed value before re-entering that function with
 * this object.
 */
package app.messages;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MessageSuspendContinuation extends ContinuationImpl {
    public Object result;

    public int stateBits;

    public Iterator iterator;

    /**
     * Chat id retained so it is still available after resumption.
     */
    public String chatId;

    public MessageSync cachedRepository;

    public final MessageSync repository;

    public MessageSuspendContinuation(MessageSync repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        return MessageSync.DefaultImpls.deleteMessagesByIds(repository, null, null, this);
    }

}
