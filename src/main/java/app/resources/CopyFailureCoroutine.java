package app.resources;

import continuations.Continuation;
import core.Unit;
import encoders.Bridge;
import errors.ErrorResult;
import functions.BinaryCallback;
import intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import suspending.SuspendLambda;

/**
 * Passes an error's code and message to the bridge's failure path.
 */
public final class CopyFailureCoroutine extends SuspendLambda implements BinaryCallback {
    public final Bridge $callback;
    public final ErrorResult $error;

    public CopyFailureCoroutine(final Bridge bridge, final ErrorResult errorResult, Continuation continuation) {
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
        return ((CopyFailureCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.Unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // A null message is passed on as null.
        this.$callback.onFailure(CoroutineUtils.asInt(this.$error.code), this.$error.message);
        return Unit.Unit;
    }
}
