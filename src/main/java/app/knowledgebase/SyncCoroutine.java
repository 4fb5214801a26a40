/*
 * Coroutine body that starts two child coroutines in its own scope, one for resource updates and
 * one for sync updates. It returns without waiting for either.
 */
package app.knowledgebase;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

public final class SyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope passed to create, which invokeSuspend launches the children into.
     */
    public Object scope;
    public final ArticlesFragment fragment;

    public SyncCoroutine(ArticlesFragment articlesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = articlesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SyncCoroutine syncCoroutine = new SyncCoroutine(this.fragment, continuation);
        // The scope is stored on the new instance because invokeSuspend receives only the resume
        // value.
        syncCoroutine.scope = obj;
        return syncCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Both children use default start, so they run concurrently as children of this scope, and
        // cancelling the scope cancels them.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResourceUpdatesCoroutine(this.fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncUpdatesCoroutine(this.fragment, null));
        return Unit.INSTANCE;
    }
}
