package app.messages;

import ec.c_2;
import cc.d_2;
import Xb.f_2;

/**
 * Continuation for MessageSync.processPendingActions; source holds the value in progress while
 * suspended.
 */
public final class MessageSourceContinuation extends c_2 {

    public Object result;

    public int stateBits;

    public f_2 source;

    public MessageSync cachedRepository;

    public final MessageSync repository;

    public MessageSourceContinuation(MessageSync repository, d_2 completion) {
        super(completion);
        this.repository = repository;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags a resumed call for the suspend function's state machine
        this.stateBits |= Integer.MIN_VALUE;
        // The nulls are replaced by state kept on this continuation when the call resumes.
        return MessageSync.processPendingActions(repository, null, null, this);
    }
}
