package app.chat.message2;

import app.scopes.ChatStateHub;

import async.CoroutineLauncher;

import base.VoidResult;

import callbacks.UnaryCallback;

import dispatch.ChatContext;

import java.util.ArrayList;

import runtime.ChatHolder;
import runtime.FunctionBase;
import runtime.ValueRef;

/**
 * Runs on every completion, with or without a throwable, and passes all of its state to
 * ConversationCancelHandler.
 */
public final class FailureHandler extends FunctionBase implements UnaryCallback {
    public final ValueRef callback;
    public final boolean retry;
    public final ChatMessageHandler repository;
    public final ArrayList messages;
    public final String key;
    public final ChatHolder onSuccess;
    public final ChatHolder onFailure;

    public FailureHandler(ChatMessageHandler ChatMessageHandler, ChatHolder chatHolder, ArrayList arrayList, String str, boolean z, ChatHolder chatHolder2, ValueRef valueRef) {
        super(1);
        this.repository = ChatMessageHandler;
        // The constructor order differs from the field names: the second argument becomes
        // onFailure and the sixth becomes onSuccess.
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
        this.repository.getClass();
        ChatContext context = ChatStateHub.messagesState;
        // Launched on messagesState rather than the finished job's scope, so the follow-up still
        // runs after cancellation.
        CoroutineLauncher.launchTask(context, null, new ConversationCancelHandler(th, this.onFailure, this.repository, this.messages, this.key, this.retry, this.onSuccess, this.callback, null), 3);
        return VoidResult.INSTANCE;
    }
}
