/*
 * Holds coroutine state for CallRepository.fetchMedia. When resumed, it stores the incoming value,
 * flags label and re-enters fetchMedia with two null arguments and this object.
 */
package app.calls;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public int label;
    public final CallRepository owner;

    public SendContinuation(CallRepository callRepository, ContinuationImpl completion) {
        super(completion);
        this.owner = callRepository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The resumed value goes into second, and first keeps what was stored earlier.
        this.second = value;
        this.label |= Integer.MIN_VALUE;
        CallRepository callRepository = this.owner;
        return callRepository.fetchMedia(null, null, this);
    }
}
