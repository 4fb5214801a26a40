/*
 * Forwards one ResourceAction for one Resource to the matching method of an optional e_2 handler,
 * inside a coroutine. invoke builds a fresh instance via create and runs invokeSuspend once. The
 * body picks the handler method by the action's ordinal and passes f_2.Articles together with the
 * resource.
 */
package app.resources;

import com.google.gson.internal.e_2;
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource;
import com.zoho.salesiqembed.f_2;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.background.tasks.RemoteFailureException;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResourceActionDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceAction $action;
    public final e_2 $callback;
    public final Resource $resource;

    /**
     * resourceHandler may be null, in which case the action is dropped. resourceAction must not be
     * null, since invokeSuspend calls ordinal() on it.
     */
    public ResourceActionDispatchCoroutine(final ResourceAction resourceAction, final e_2 resourceHandler, final Resource resource, Continuation continuation) {
        super(2, continuation);
        this.$action = resourceAction;
        this.$callback = resourceHandler;
        this.$resource = resource;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResourceActionDispatchCoroutine(this.$action, this.$callback, this.$resource, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResourceActionDispatchCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // Ordinals 0 to 3 follow ResourceAction's declaration order of Opened, Closed, Liked and
        // Disliked, so reordering the enum would send events to the wrong handler method.
        int ordinal = this.$action.ordinal();
        if (ordinal == 0) {
            e_2 resourceHandler = this.$callback;
            // Each branch re-reads the field and checks it, so a null handler turns the action
            // into a silent no-op.
            if (resourceHandler != null) {
                resourceHandler.handleResourceOpened(f_2.Articles, this.$resource);
            }
        } else if (ordinal == 1) {
            e_2 resourceHandler2 = this.$callback;
            if (resourceHandler2 != null) {
                resourceHandler2.handleResourceClosed(f_2.Articles, this.$resource);
            }
        } else if (ordinal == 2) {
            e_2 resourceHandler3 = this.$callback;
            if (resourceHandler3 != null) {
                resourceHandler3.handleResourceLiked(f_2.Articles, this.$resource);
            }
        } else if (ordinal == 3) {
            e_2 resourceHandler4 = this.$callback;
            if (resourceHandler4 != null) {
                resourceHandler4.handleResourceDisliked(f_2.Articles, this.$resource);
            }
        } else {
            // This is reached only for an ordinal above 3, which would need a fifth ResourceAction
            // constant.
            throw new RemoteFailureException();
        }
        // The coroutine completes with null rather than Unit.INSTANCE.
        return null;
    }
}
