/*
 * Passes a SalesIQResult error to a ResourceCallback's onFailure from inside a coroutine. invoke
 * creates a fresh instance and runs invokeSuspend once. There is no suspension point, so the
 * callback fires during that single pass.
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

public final class FailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceCallback $callback;
    public final SalesIQResult.Error $error;

    public FailureCoroutine(final ResourceCallback resourceCallback, final SalesIQResult.Error errorResult, Continuation continuation) {
        super(2, continuation);
        this.$callback = resourceCallback;
        this.$error = errorResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create ignores its first argument and carries over only the captured callback, the error
        // and the new continuation.
        return new FailureCoroutine(this.$callback, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FailureCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The code is narrowed to an int through CoroutineUtils.asInt. The message is handed over
        // as stored, without the empty-string fallback that ReportErrorCoroutine applies.
        this.$callback.onFailure(CoroutineUtils.asInt(this.$error.code), this.$error.message);
        return Unit.INSTANCE;
    }
}
