/*
 * Reports a SalesIQResult error to an FAQListener from inside a coroutine. Launching calls invoke,
 * which makes a fresh instance through create and runs invokeSuspend once. That body has no
 * suspension point, so it finishes in one pass.
 */
package app.resources;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.zoho.livechat.android.listeners.FAQListener;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CopyFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FAQListener $callback;
    public final SalesIQResult.Error $error;

    /**
     * Arity 2 matches the scope-plus-continuation shape of invoke, and create reuses both captured
     * final values.
     */
    public CopyFailureCoroutine(final FAQListener bridge, final SalesIQResult.Error errorResult, Continuation continuation) {
        super(2, continuation);
        this.$callback = bridge;
        this.$error = errorResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CopyFailureCoroutine(this.$callback, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CopyFailureCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The error code goes through CoroutineUtils.asInt because onFailure takes an int, and the
        // message is passed on without a null check.
        this.$callback.onFailure(CoroutineUtils.asInt(this.$error.code), this.$error.message);
        return Unit.INSTANCE;
    }
}
