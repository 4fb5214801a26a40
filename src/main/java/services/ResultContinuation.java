package services;

import ec.c_2;

/**
 * Holds suspended state for resolve, carrying label and result between resumptions.
 */
public final class ResultContinuation extends c_2 {
    public final LookupDelegate delegate;
    public int label;
    public Object result;

    public ResultContinuation(LookupDelegate delegate, c_2 continuationImpl) {
        super(continuationImpl);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells resolve it is resuming, not being called afresh.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.resolve(null, null, this);
    }
}
