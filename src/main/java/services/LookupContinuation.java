/*
 * Kotlin coroutine state for LookupDelegate.lookup: label records the resume point, and key and
 * result are kept across suspension. Resuming stores the result, sets the sign bit of label and
 * calls lookup again with this continuation.
 */
package services;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LookupContinuation extends ContinuationImpl {
    public final LookupDelegate delegate;
    public int label;
    public String key;
    public Object result;

    public LookupContinuation(LookupDelegate delegate, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.lookup(null, null, this);
    }
}
