/*
 * Runs a one-argument coroutine that hands a VisitorInfo to a callback, wrapped in a
 * BooleanResult. invoke builds a new instance through create and runs it with Unit as its start
 * value; the body returns Unit.
 */
package app.chat.launch;

import app.notification.VisitorInfo;

import callbacks.ChatCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import results.BooleanResult;
import kotlin.ResultKt;

public final class ResultDispatcher extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Unlike the other coroutine bodies here, the callback is not null-checked, so a null callback
     * throws when the body runs.
     */
    public final ChatCallback $callback;
    public final VisitorInfo $state;

    public ResultDispatcher(ChatCallback chatCallback, VisitorInfo visitorInfo, Continuation continuation) {
        super(1, continuation);
        this.$callback = chatCallback;
        this.$state = visitorInfo;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ResultDispatcher(this.$callback, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((ResultDispatcher) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume throws before the callback is called.
        ResultKt.throwOnFailure(result);
        this.$callback.onResult(new BooleanResult(this.$state));
        return Unit.INSTANCE;
    }
}
