/*
 * Failure callback that, when invoked with a Throwable, launches a coroutine in the shared
 * ChatStateHub.messagesState scope. That coroutine runs ConversationCancelHandler with the
 * Throwable and every value captured at construction. invoke returns at once, and the handling
 * runs later. The Ref holders are passed on as the same objects, so changes made through them are
 * visible to whoever created this handler.
 */
package app.chat.message2;

import app.scopes.ChatStateHub;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class FailureHandler extends Lambda implements Function1 {
    public final Ref.IntRef callback;
    public final boolean retry;
    public final ChatMessageHandler repository;
    public final ArrayList messages;
    public final String key;
    public final Ref.ObjectRef onSuccess;
    public final Ref.ObjectRef onFailure;

    public FailureHandler(ChatMessageHandler ChatMessageHandler, Ref.ObjectRef chatHolder, ArrayList arrayList, String str, boolean z, Ref.ObjectRef chatHolder2, Ref.IntRef valueRef) {
        super(1);
        this.repository = ChatMessageHandler;
        // The second constructor argument fills onFailure and the sixth fills onSuccess; keep this
        // mapping in mind when changing call sites.
        this.onFailure = chatHolder;
        this.messages = arrayList;
        this.key = str;
        this.retry = z;
        this.onSuccess = chatHolder2;
        this.callback = valueRef;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // Dereferences repository, so a null handler raises NullPointerException here before
        // anything is launched.
        this.repository.getClass();
        CoroutineScope context = ChatStateHub.messagesState;
        BuildersKt.launch(context, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ConversationCancelHandler(th, this.onFailure, this.repository, this.messages, this.key, this.retry, this.onSuccess, this.callback).run(continuation));
        return Unit.INSTANCE;
    }
}
