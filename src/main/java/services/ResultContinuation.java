/*
 * Kotlin coroutine state for LookupDelegate.resolve: label records the resume point and result
 * holds the value resumed with. Resuming sets the sign bit of label and calls resolve again with
 * this continuation.
 */
package services;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public final LookupDelegate delegate;
    public int label;
    public Object result;

    public ResultContinuation(LookupDelegate delegate, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.resolve(null, null, this);
    }
}
