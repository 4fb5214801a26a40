/*
 * Saves the suspended state of StoreRepository.refresh, including the Ref holders its locals live
 * in, so refresh can continue after suspending.
 */
package app.store;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    /**
     * These Ref objects are shared by reference, so values written through them after suspension
     * remain visible when refresh resumes.
     */
    public Ref.ObjectRef firstRef;
    public Ref.BooleanRef markerRef;
    public Ref.ObjectRef secondRef;
    public Ref.ObjectRef thirdRef;
    public Ref.ObjectRef fourthRef;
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
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(null, null, false, false, this);
    }
}
