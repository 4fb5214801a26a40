/*
 * Coroutine body that answers whether a lazily built chat list holds any entries; invoke builds a
 * fresh instance bound to the caller's continuation and runs it to a Boolean result without
 * suspending.
 */
package launcher;

import kotlin.Lazy;
import kotlin.Unit;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import results.CoroutineUtils;

public final class ChatListNonEmpty extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Lazy $chatListState;

    public ChatListNonEmpty(Lazy lazyValue, Continuation continuation) {
        super(2, continuation);
        // Every instance made by create keeps this same Lazy, so the list is computed at most once
        // and later runs see its current contents.
        this.$chatListState = lazyValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatListNonEmpty(this.$chatListState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatListNonEmpty) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        // The value must be an ArrayList or the cast throws; an empty list gives false, one or
        // more entries give true.
        return ((ArrayList) this.$chatListState.getValue()).size() > 0;
    }
}
