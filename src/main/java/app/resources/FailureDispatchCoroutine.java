/*
 * Does the same work as FailureCoroutine: it hands a SalesIQResult error to
 * ResourceCallback.onFailure inside a coroutine. invoke builds a new instance via create and runs
 * invokeSuspend once, which completes without suspending and returns Unit.
 */
package app.resources;

import com.belvovia.plugin.ResourceCallback;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FailureDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceCallback $callback;
    public final SalesIQResult.Error $error;

    /**
     * Neither argument is null-checked here, so a null callback only fails when invokeSuspend
     * calls onFailure.
     */
    public FailureDispatchCoroutine(final ResourceCallback resourceCallback, final SalesIQResult.Error errorResult, Continuation continuation) {
        super(2, continuation);
        this.$callback = resourceCallback;
        this.$error = errorResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FailureDispatchCoroutine(this.$callback, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FailureDispatchCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The code passes through CoroutineUtils.asInt to fit onFailure's int parameter, and the
        // message is forwarded unchanged.
        this.$callback.onFailure(CoroutineUtils.asInt(this.$error.code), this.$error.message);
        return Unit.INSTANCE;
    }
}
