/*
 * Keeps the suspended state of StoreRepository.request, including the request body, Ref holders,
 * the response and two flags, so the request can resume after suspending.
 */
package app.store;

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse;

import java.io.Serializable;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResponseContinuation extends ContinuationImpl {
    public Object payload;
    public Serializable body;
    public Ref.ObjectRef firstRef;
    public Ref.ObjectRef secondRef;
    public SalesIQResponse response;
    public boolean firstFlag;
    public boolean secondFlag;
    public Object value;
    public int label;

    public final StoreRepository owner;
    public ResponseContinuation(StoreRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        // The label sign bit signals a resumption to request, which then reads its state from this
        // object instead of the null and false arguments.
        return owner.request(null, false, false, this);
    }
}
