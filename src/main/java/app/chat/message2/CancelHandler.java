package app.chat.message2;

import async.CoroutineLauncher;
import async.TaskScope;

import base.VoidResult;

import callbacks.UnaryCallback;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.concurrent.CancellationException;

import runtime.FunctionBase;

public final class CancelHandler extends FunctionBase implements UnaryCallback {
    public final MessageEntity entity;
    public final ChatMessageHandler repository;
    public final TaskScope scope;

    public CancelHandler(TaskScope scope, ChatMessageHandler ChatMessageHandler, MessageEntity messageEntity) {
        super(1);
        this.scope = scope;
        this.repository = ChatMessageHandler;
        this.entity = messageEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only cancellation triggers the status update; other errors, or null, do nothing.
        if (((Throwable) obj) instanceof CancellationException) {
            ChatMessageStatusUpdater updater = new ChatMessageStatusUpdater(this.repository, this.entity, null);
            // The update is launched on the caller's scope so it runs after this job is cancelled;
            // the 3 is passed to launchTask as it stands.
            CoroutineLauncher.launchTask(this.scope, null, updater, 3);
        }
        return VoidResult.INSTANCE;
    }
}
