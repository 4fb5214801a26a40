package app.resources;

import callbacks.ErrorCallback;
import continuations.Continuation;
import core.Unit;
import errors.ErrorResult;
import functions.BinaryCallback;
import intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import suspending.SuspendLambda;

/**
 * Passes an error's code and message to an error callback on the launching coroutine.
 */
public final class ReportErrorCoroutine extends SuspendLambda implements BinaryCallback {
    public final ErrorCallback $callback;
    public final ErrorResult $error;

    public ReportErrorCoroutine(final ErrorCallback errorCallback, final ErrorResult errorResult, Continuation continuation) {
        super(2, continuation);
        this.$callback = errorCallback;
        this.$error = errorResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportErrorCoroutine(this.$callback, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReportErrorCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.Unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        String message = this.$error.message;
        // A null message reaches the callback as an empty string, so it never sees null here.
        this.$callback.invoke(new Integer(CoroutineUtils.asInt(this.$error.code)), message == null ? "" : message);
        return Unit.Unit;
    }
}
