package app.messages;

import java.util.List;

import ec.c_2;
import cc.d_2;

/**
 * Continuation for MessageSync.refreshMessages; items keeps the fetched list across suspension
 * points.
 */
public final class MessageListContinuation extends c_2 {
    public Object result;

    public int stateBits;

    public List items;

    public MessageSync cachedRepository;

    public final MessageSync repository;

    public MessageListContinuation(MessageSync repository, d_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        // All four nulls are placeholders; the resumed call reads its inputs from this
        // continuation.
        return MessageSync.refreshMessages(repository, null, null, null, null, this);
    }
}
