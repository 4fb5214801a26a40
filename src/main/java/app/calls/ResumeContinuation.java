/*
 * Holds coroutine state for CallRepository.fetchCallStatus. When resumed, it stores the incoming
 * value, flags label and calls fetchCallStatus again with a null first argument and this object.
 */
package app.calls;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CallRepository owner;

    public ResumeContinuation(CallRepository callRepository, ContinuationImpl completion) {
        super(completion);
        this.owner = callRepository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The OR sets the sign bit while keeping the lower label bits as they were.
        this.label |= Integer.MIN_VALUE;
        CallRepository callRepository = this.owner;
        return callRepository.fetchCallStatus(null, this);
    }
}
