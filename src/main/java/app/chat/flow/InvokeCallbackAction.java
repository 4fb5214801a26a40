/*
 * Coroutine body that runs a stored zero-argument callback once and completes with Unit. invoke
 * makes a new instance through create, carrying the same callback, then runs it with Unit as the
 * resume value.
 */
package app.chat.flow;

import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeCallbackAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must be non-null, because invokeSuspend calls it without a check and a null gives a
     * NullPointerException.
     */
    public final Function0 $callback;

    public InvokeCallbackAction(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.$callback = function0;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeCallbackAction(this.$callback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope; it is only cast, never stored.
        return ((InvokeCallbackAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        this.$callback.invoke();
        return Unit.INSTANCE;
    }
}
