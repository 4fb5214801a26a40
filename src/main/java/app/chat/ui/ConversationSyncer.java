/*
 * Coroutine body that hands the fragment's current chat to ChatSyncManager.syncConversation and
 * completes with Unit.
 */
package app.chat.ui;

import app.livechat.ChatSyncManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// syncs the fragment's conversation using the chat sync manager
public final class ConversationSyncer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public ConversationSyncer(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConversationSyncer(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every invocation runs on a new copy tied to the given continuation; any value from the
        // body is discarded.
        ConversationSyncer conversationSyncer = (ConversationSyncer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        conversationSyncer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // chat is read when the body runs, so the sync uses whatever chat the fragment holds at
        // that moment, which is null if ChatOpenAction found none.
        ChatSyncManager.INSTANCE.syncConversation(this.this$0.chat);
        return Unit.INSTANCE;
    }
}
