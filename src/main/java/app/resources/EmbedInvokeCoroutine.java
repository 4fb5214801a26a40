/*
 * Runs a captured Function0 inside a coroutine. invoke builds a fresh instance through create, and
 * invokeSuspend calls the function once and completes with Unit.
 */
package app.resources;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmbedInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The function is called on whatever dispatcher the coroutine is launched on, and any
     * exception it throws propagates out of invokeSuspend.
     */
    public final Function0<Unit> $embed;

    public EmbedInvokeCoroutine(final Function0<Unit> callback, Continuation continuation) {
        super(2, continuation);
        this.$embed = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmbedInvokeCoroutine(this.$embed, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The arguments are only cast here, and create ignores the scope value.
        return ((EmbedInvokeCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        this.$embed.invoke();
        return Unit.INSTANCE;
    }
}
