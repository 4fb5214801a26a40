/*
 * Suspend lambda that takes a message list and pushes it into the image viewer. It replaces the
 * items of the activity's adapter, notifies observers, then calls MobilistenImageViewerActivity.h
 * with the same list. It runs straight through without suspending and returns Unit.
 */
package app.ui.viewer;

import kotlin.Unit;


import app.chatlist.ImagePagerAdapter;

import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MessagesSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the list given to create; invokeSuspend reads it once.
     */
    public Object messages;
    public final MobilistenImageViewerActivity activity;

    public MessagesSyncCoroutine(MobilistenImageViewerActivity activity, Continuation continuation) {
        // Arity 2 matches the two-argument invoke.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MessagesSyncCoroutine coroutine = new MessagesSyncCoroutine(this.activity, continuation);
        coroutine.messages = value;
        return coroutine;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        // Each invoke builds a fresh instance through create, so one lambda object can be run for
        // several lists.
        return ((MessagesSyncCoroutine) this.create((List) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through CoroutineUtils.throwOnFailure before any UI state is
        // touched.
        CoroutineUtils.throwOnFailure(result);
        List list = (List) this.messages;
        ImagePagerAdapter adapter = this.activity.O;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.checkNotNullParameter(list, "messagesList");
        // The list reference itself is stored, not a copy, so later changes to that list are seen
        // by the adapter.
        adapter._items = list;
        // notify the pager observer and all registered observers of the new list
        // Registered observers are notified after the pager's own observer.
        adapter.notifyDataSetChanged();
        MobilistenImageViewerActivity.h(this.activity, list);
        return Unit.INSTANCE;
    }
}
