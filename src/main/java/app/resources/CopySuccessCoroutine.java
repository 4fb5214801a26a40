/*
 * Delivers a list to an FAQListener's onSuccess from inside a coroutine. It follows the same
 * create-then-invokeSuspend path as the other coroutines in this package, and the body runs once
 * without suspending.
 */
package app.resources;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.zoho.livechat.android.listeners.FAQListener;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CopySuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FAQListener $callback;
    public final List $list;

    public CopySuccessCoroutine(final FAQListener bridge, final List list, Continuation continuation) {
        super(2, continuation);
        this.$callback = bridge;
        this.$list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the captured callback and list into a new instance, so each launch runs on
        // its own continuation.
        return new CopySuccessCoroutine(this.$callback, this.$list, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CopySuccessCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The listener gets a new ArrayList, so changes it makes do not reach the captured list,
        // unlike in ListSuccessCoroutine.
        this.$callback.onSuccess(new ArrayList(this.$list));
        return Unit.INSTANCE;
    }
}
