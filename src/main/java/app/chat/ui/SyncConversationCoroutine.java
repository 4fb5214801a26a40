/*
 * A coroutine body that asks ChatSyncManager to sync the fragment's current chat, then returns
 * Unit without suspending. The chat is read when the body runs, so a chat set on the fragment
 * after launch is the one synced. A null chat is passed on as is.
 */
package app.chat.ui;

import app.livechat.ChatSyncManager;
import results.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SyncConversationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public SyncConversationCoroutine(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SyncConversationCoroutine(this.this$0,continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh body through create and returns Unit whatever invokeSuspend
        // yields.
        SyncConversationCoroutine coroutine = (SyncConversationCoroutine)create(((CoroutineScope)obj),((Continuation)obj2));
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(p1);
        ChatSyncManager.INSTANCE.syncConversation(this.this$0.chat);
        return Unit.INSTANCE;
    }
}
