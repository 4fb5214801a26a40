/*
 * Keeps the suspended state of StoreRepository.fetch between suspension points.
 */
package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public String value;
    public Object payload;
    public int label;
    public final StoreRepository owner;
    public StoreContinuation(StoreRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.payload = $result;
        this.label |= Integer.MIN_VALUE;
        // fetch sees the sign bit set on label and resumes from the saved fields, ignoring these
        // placeholder arguments.
        return owner.fetch(null, null, null, false, null, null, 0L, false, this);
    }
}
