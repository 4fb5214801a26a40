/*
 * Single-argument suspend lambda that runs an optional zero-argument callback. invoke takes the
 * continuation, builds a fresh instance through create with the same callback, and runs it with
 * Unit as the resume value.
 */
package app.chat.flow;

import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionalCallbackInvoker extends SuspendLambda implements Function1<Object, Object> {
    /**
     * May be null, and then nothing is called.
     */
    public final Function0 $it;

    public OptionalCallbackInvoker(Function0 function0, Continuation continuation) {
        super(1, continuation);
        this.$it = function0;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Continuation continuation) {
        return new OptionalCallbackInvoker(this.$it, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Continuation; it becomes the completion of the new instance.
        return ((OptionalCallbackInvoker) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Function0 function0 = this.$it;
        if (function0 != null) {
            function0.invoke();
            return Unit.INSTANCE;
        }
        // Without a callback the result is null, not Unit; with one it is Unit after the callback
        // returns.
        return null;
    }
}
