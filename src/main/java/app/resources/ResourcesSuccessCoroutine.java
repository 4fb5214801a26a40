/*
 * Delivers one page of resources to an optional ResourcesListener from inside a coroutine: the
 * first $limit items plus a flag. invoke builds a fresh instance via create and runs invokeSuspend
 * once, and a null listener makes it a no-op.
 */
package app.resources;

import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourcesListener;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResourcesSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This is the largest number of items passed on. A negative value makes subList throw
     * IndexOutOfBoundsException.
     */
    public final int $limit;
    public final ResourcesListener $listener;
    public final List $list;

    public ResourcesSuccessCoroutine(final ResourcesListener resourcesListener, final List list, final int i, Continuation continuation) {
        super(2, continuation);
        this.$listener = resourcesListener;
        this.$list = list;
        this.$limit = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResourcesSuccessCoroutine(this.$listener, this.$list, this.$limit, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResourcesSuccessCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ResourcesListener resourcesListener = this.$listener;
        if (resourcesListener != null) {
            // subList returns a view backed by this list, so later changes to the list show
            // through to the listener.
            List list = this.$list;
            int size = list.size();
            int i = this.$limit;
            // The clamp keeps subList from running past the end. For example, 7 items with limit
            // 10 gives subList(0, 7) and false, while 25 items with limit 10 gives the first 10
            // and true.
            if (i > size) {
                i = size;
            }
            // Second argument tells whether more items exist beyond the limit.
            resourcesListener.onSuccess(list.subList(0, i), this.$list.size() > this.$limit);
        }
        return Unit.INSTANCE;
    }
}
