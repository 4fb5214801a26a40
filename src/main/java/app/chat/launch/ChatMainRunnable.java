/*
 * A suspend lambda written as an explicit two-state machine. Launching it passes a scope to
 * invoke, which builds a fresh copy through create and runs invokeSuspend on that copy. State 0
 * calls startChat. If startChat suspends, the coroutine parks, and a later resume enters state 1,
 * which only rethrows a failure and finishes. All inputs are fixed at construction and copied into
 * every new instance, so each launch starts from state 0 with the same request.
 */
package app.chat.launch;

import android.app.Activity;

import callbacks.ChatCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of ChatInitiator.startChat: runs the start-chat checks (ChatStartFlowKt.startChat)
 * for the activity, which report their outcome to the callback.
 */
public final class ChatMainRunnable extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final boolean isNewChat;
    public final String chatId;
    public final String actionId;
    public final boolean isWidgetInteraction;
    public final String chatType;
    public final ChatCallback callback;
    /**
     * Resume point: 0 before startChat is called, 1 once it has been started.
     */
    public int label;

    public ChatMainRunnable(Activity activity, boolean isNewChat, String chatId, String actionId, boolean isWidgetInteraction, String chatType, ChatCallback callback, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.isNewChat = isNewChat;
        this.chatId = chatId;
        this.actionId = actionId;
        this.isWidgetInteraction = isWidgetInteraction;
        this.chatType = chatType;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy starts with label 0, so each launch runs startChat from the beginning.
        return new ChatMainRunnable(this.activity, this.isNewChat, this.chatId, this.actionId, this.isWidgetInteraction, this.chatType, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChatMainRunnable) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                // Rethrows a failure the coroutine was started with before any work is done.
                ResultKt.throwOnFailure(result);
                // Advanced before the call, so a resume after suspension lands in case 1 and does
                // not call startChat again.
                this.label = 1;
                if (ChatStartFlowKt.startChat(this.activity, this.isNewChat, this.chatId, this.actionId, this.isWidgetInteraction, this.chatType, this.callback, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Resumed after startChat suspended; a failed result is rethrown here, otherwise
                // the coroutine completes.
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Only labels 0 and 1 exist; any other value means the machine was resumed out of
                // order.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
