/*
 * Reports a SalesIQResult error to an optional ResourcesListener from inside a coroutine. invoke
 * builds a fresh instance via create and runs invokeSuspend once. When the listener is absent, the
 * coroutine simply completes.
 */
package app.resources;

import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourcesListener;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResourcesFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SalesIQResult.Error $error;
    public final ResourcesListener $listener;

    /**
     * The listener may be null here, unlike the callbacks of FailureCoroutine and
     * CopyFailureCoroutine, which are called without a check.
     */
    public ResourcesFailureCoroutine(final ResourcesListener resourcesListener, final SalesIQResult.Error errorResult, Continuation continuation) {
        super(2, continuation);
        this.$listener = resourcesListener;
        this.$error = errorResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResourcesFailureCoroutine(this.$listener, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResourcesFailureCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The field is copied to a local so that the null check and the call see the same
        // reference.
        ResourcesListener resourcesListener = this.$listener;
        if (resourcesListener != null) {
            // CoroutineUtils.asInt turns the code into the int that onFailure takes, and the
            // message goes through unchanged.
            resourcesListener.onFailure(CoroutineUtils.asInt(this.$error.code), this.$error.message);
        }
        return Unit.INSTANCE;
    }
}
