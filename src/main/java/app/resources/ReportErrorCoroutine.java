/*
 * Reports a SalesIQResult error, as a code and a message, to a plain two-argument function from
 * inside a coroutine. invoke builds a fresh instance via create and runs invokeSuspend once.
 */
package app.resources;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReportErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The Unit that the function returns is ignored.
     */
    public final Function2<Integer, String, Unit> $callback;
    public final SalesIQResult.Error $error;

    public ReportErrorCoroutine(final Function2<Integer, String, Unit> errorCallback, final SalesIQResult.Error errorResult, Continuation continuation) {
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
        return ((ReportErrorCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The message is read once into a local so that the null test and the value passed on
        // agree.
        String message = this.$error.message;
        // A null message becomes "", so the callback always gets a non-null String. The code is
        // boxed into an Integer to fit the generic parameter of Function2.
        this.$callback.invoke(new Integer(CoroutineUtils.asInt(this.$error.code)), message == null ? "" : message);
        return Unit.INSTANCE;
    }
}
