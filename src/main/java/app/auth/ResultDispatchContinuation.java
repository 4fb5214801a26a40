/*
 * Suspend lambda that reports a finished BooleanResult to an optional ChatCallback, turning a
 * failure into a ChatEvent, and clears the ActivityHolder busy flag.
 */
package app.auth;

import callbacks.ChatCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.listeners.ActivityHolder;
import results.BooleanResult;
import results.ChatEvent;
import results.ChatStatus;
import results.CoroutineUtils;

public final class ResultDispatchContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final BooleanResult $result;
    public final ChatCallback $callback;

    public ResultDispatchContinuation(BooleanResult booleanResult, ChatCallback chatCallback, Continuation continuation) {
        super(1, continuation);
        this.$result = booleanResult;
        this.$callback = chatCallback;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ResultDispatchContinuation(this.$result, this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each invoke builds a fresh copy bound to the given continuation and runs its body at
        // once with Unit, so invoke returns Unit no matter what the body returns.
        ResultDispatchContinuation resultDispatchContinuation = (ResultDispatchContinuation) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        resultDispatchContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before the flag or the callback is
        // touched.
        CoroutineUtils.throwOnFailure(obj);
        // The busy flag is cleared on both outcomes, even when no callback was given.
        ActivityHolder.isBusy = false;
        if (this.$result.isSuccess()) {
            ChatCallback chatCallback = this.$callback;
            if (chatCallback != null) {
                chatCallback.onResult(new BooleanResult(Unit.INSTANCE));
            }
        } else {
            ChatCallback chatCallback2 = this.$callback;
            if (chatCallback2 != null) {
                ChatStatus status = this.$result.getStatus();
                ChatStatus messageStatus = this.$result.getStatus();
                String message = messageStatus != null ? messageStatus.getMessage() : null;
                // A missing status gives code -1 and a missing message gives an empty string; for
                // example, a failure with no status produces ChatEvent(-1, "").
                ChatEvent chatEvent = new ChatEvent(status != null ? status.getCode() : -1, message == null ? "" : message);
                chatCallback2.onResult(new BooleanResult(chatEvent));
            }
        }
        return Unit.INSTANCE;
    }
}
