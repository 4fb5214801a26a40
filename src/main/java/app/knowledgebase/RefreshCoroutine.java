/*
 * Coroutine body that refreshes the articles screen's list each time it runs with a list value;
 * the value itself is not read.
 */
package app.knowledgebase;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.CoroutineUtils;

import kotlin.jvm.functions.Function2;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArticlesFragment fragment;

    public RefreshCoroutine(ArticlesFragment articlesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = articlesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The list handed to create is dropped, and only the fragment is kept; the new instance
        // runs at once with Unit.
        return ((RefreshCoroutine) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // After a failed resume value is rethrown, the work is delegated to refreshList without
        // suspending.
        ArticlesFragment.refreshList(this.fragment);
        return Unit.INSTANCE;
    }
}
