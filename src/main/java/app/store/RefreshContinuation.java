package app.store;

import mc.m_2;
import mc.q_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for StoreRepository.refresh, holding the reference cells it updates between
 * resumptions.
 */
public final class RefreshContinuation extends ContinuationImpl {
    public q_2 firstRef;
    public m_2 markerRef;
    public q_2 secondRef;
    public q_2 thirdRef;
    public q_2 fourthRef;
    public Object payload;
    public int label;
    public final StoreRepository owner;
    public RefreshContinuation(StoreRepository repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.payload = $result;
        // Sign bit flags a resumption so refresh continues at label with these saved refs,
        // ignoring the placeholder arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(null, null, false, false, this);
    }
}
