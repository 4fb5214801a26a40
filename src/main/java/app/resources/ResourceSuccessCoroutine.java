/*
 * Hands one Resource to a ResourceCallback's onSuccess from inside a coroutine. invoke builds a
 * fresh instance via create and runs invokeSuspend, which finishes in one pass with no suspension
 * point.
 */
package app.resources;

import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource;
import com.belvovia.plugin.ResourceCallback;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResourceSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceCallback $callback;
    public final Resource $resource;

    /**
     * No argument is checked: a null callback fails only when invokeSuspend calls it, while a null
     * resource is passed through.
     */
    public ResourceSuccessCoroutine(final ResourceCallback resourceCallback, final Resource resource, Continuation continuation) {
        super(2, continuation);
        this.$callback = resourceCallback;
        this.$resource = resource;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create does not use its scope argument, and the new instance keeps the captured callback
        // and resource.
        return new ResourceSuccessCoroutine(this.$callback, this.$resource, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResourceSuccessCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The captured Resource object itself is delivered, not a copy.
        this.$callback.onSuccess(this.$resource);
        return Unit.INSTANCE;
    }
}
