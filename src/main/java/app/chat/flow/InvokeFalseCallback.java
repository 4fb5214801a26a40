/*
 * Coroutine body that reports false to an optional one-argument callback. create copies the
 * callback into a fresh instance, and invoke runs that instance with Unit as the resume value.
 */
package app.chat.flow;

import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeFalseCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null, in which case invokeSuspend skips the call.
     */
    public final Function1 $actionCallback;

    public InvokeFalseCallback(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$actionCallback = function1;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeFalseCallback(this.$actionCallback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeFalseCallback) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Function1 function1 = this.$actionCallback;
        if (function1 != null) {
            // Boolean.FALSE is passed as an object, since Function1 takes an Object argument.
            function1.invoke(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        // With no callback the body returns null rather than Unit, so a caller that looks at the
        // result can tell the two cases apart.
        return null;
    }
}
