/*
 * Runs a coroutine that reports a final status. If there is a callback it gets a BooleanResult
 * with the stored status, and then the chat id is removed from ChatInitiator's initiating chats.
 * create copies the captured values into a new instance and invoke runs that copy with Unit, just
 * as ChatStarter.notifyResult does directly.
 */
package app.chat.launch;

import callbacks.ChatCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import results.BooleanResult;
import results.ChatStatus;
import kotlin.ResultKt;

public final class ChatStopNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatCallback $callback;
    public final ChatStatus $status;
    public final String $chatId;

    public ChatStopNotifier(ChatCallback chatCallback, ChatStatus chatStatus, String chatId, Continuation continuation) {
        super(2, continuation);
        this.$callback = chatCallback;
        this.$status = chatStatus;
        this.$chatId = chatId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run uses its own instance, which carries the same callback, status and id.
        return new ChatStopNotifier(this.$callback, this.$status, this.$chatId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChatStopNotifier) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume throws before the callback is told anything.
        ResultKt.throwOnFailure(result);
        ChatCallback chatCallback = this.$callback;
        if (chatCallback != null) {
            chatCallback.onResult(new BooleanResult(this.$status));
        }
        // The id is removed even when the callback is null, so the initiating entry is cleared
        // either way.
        ChatInitiator.INSTANCE.removeInitiatingChat(this.$chatId);
        return Unit.INSTANCE;
    }
}
