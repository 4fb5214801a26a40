/*
 * Single-argument suspend lambda whose only argument is the continuation. create rebuilds it with
 * the same callback and result, and invoke runs that copy with Unit as the resume value.
 */
package app.chat.flow;

import results.CoroutineUtils;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Coroutine body that reports whether a stored SalesIQResult succeeded to an optional boolean
 * callback.
 */
public final class InvokeWithResultValue extends SuspendLambda implements Function1<Object, Object> {
    public final Function1 $actionCallback;
    /**
     * Read only inside the null check on $actionCallback, so it must be non-null whenever a
     * callback is given.
     */
    public final SalesIQResult $result;

    public InvokeWithResultValue(Function1 function1, SalesIQResult chatResult, Continuation continuation) {
        super(1, continuation);
        this.$actionCallback = function1;
        this.$result = chatResult;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Continuation continuation) {
        return new InvokeWithResultValue(this.$actionCallback, this.$result, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((InvokeWithResultValue) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Function1 function1 = this.$actionCallback;
        if (function1 != null) {
            // The callback receives true or false from isSuccess, evaluated when the body runs,
            // not when the object is constructed.
            function1.invoke(this.$result.isSuccess());
        }
        // Unit is returned whether or not a callback was given.
        return Unit.INSTANCE;
    }
}
