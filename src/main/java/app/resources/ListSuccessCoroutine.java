/*
 * Delivers a list to a ResourceCallback's onSuccess from inside a coroutine. invoke builds a fresh
 * instance through create and runs invokeSuspend once without suspending.
 */
package app.resources;

import com.belvovia.plugin.ResourceCallback;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ListSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceCallback $callback;
    public final List $list;

    /**
     * A null list is accepted here and reaches onSuccess as null.
     */
    public ListSuccessCoroutine(final ResourceCallback resourceCallback, final List list, Continuation continuation) {
        super(2, continuation);
        this.$callback = resourceCallback;
        this.$list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create carries the same list reference into the new instance, and nothing is copied.
        return new ListSuccessCoroutine(this.$callback, this.$list, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ListSuccessCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The captured list itself is handed over, not a copy as in CopySuccessCoroutine, so the
        // callback and the creator share one list.
        this.$callback.onSuccess(this.$list);
        return Unit.INSTANCE;
    }
}
