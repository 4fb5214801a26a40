/*
 * Coroutine body that copies the view model's current articles list into the articles screen and
 * redraws it. It reads the flow's value once and never suspends.
 */
package app.knowledgebase;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class CollectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArticlesFragment fragment;

    public CollectCoroutine(ArticlesFragment articlesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = articlesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the same fragment and runs its body at once with Unit.
        return ((CollectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any fragment work.
        CoroutineUtils.throwOnFailure(obj);
        ArticlesFragment articlesFragment = this.fragment;
        List listD = (List) articlesFragment.getViewModel().articlesFlow().getValue();
        // A null list, when the flow has no value yet, leaves the resources and views unchanged.
        if (listD != null) {
            articlesFragment.setResources(listD);
            articlesFragment.refreshViews();
        }
        return Unit.INSTANCE;
    }
}
