/*
 * Saves the suspended state of StoreRepository.persist so the call can resume where it stopped.
 */
package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PersistContinuation extends ContinuationImpl {
    public String key;
    public Object payload;
    public int label;
    public final StoreRepository owner;

    public PersistContinuation(StoreRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.payload = $result;
        this.label |= Integer.MIN_VALUE;
        // The sign bit set on label marks a resumption, so persist relies on this object rather
        // than the null arguments.
        return owner.persist(null,  null,  null, this);
    }
}
