package app.resources;

import com.zoho.salesiqembed.e_2;

import continuations.Continuation;
import core.Unit;
import functions.BinaryCallback;
import intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import suspending.SuspendLambda;

/**
 * Runs the embed callback once on the coroutine it is launched in.
 */
public final class EmbedInvokeCoroutine extends SuspendLambda implements BinaryCallback {
    public final e_2 $embed;

    public EmbedInvokeCoroutine(final e_2 callback, Continuation continuation) {
        super(2, continuation);
        this.$embed = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmbedInvokeCoroutine(this.$embed, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call builds a fresh copy bound to the given continuation before running.
        return ((EmbedInvokeCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.Unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, so the callback is skipped.
        CoroutineUtils.throwOnFailure(obj);
        this.$embed.invoke();
        return Unit.Unit;
    }
}
