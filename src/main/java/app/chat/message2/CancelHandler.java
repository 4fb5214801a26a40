/*
 * Completion callback for a job tied to one stored message. When the job ends by cancellation, it
 * starts a coroutine in the captured scope that runs ChatMessageStatusUpdater for that message.
 * Any other outcome is ignored. The scope, handler and entity are fixed at construction and read
 * each time invoke runs.
 */
package app.chat.message2;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Lambda;

public final class CancelHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final MessageEntity entity;
    public final ChatMessageHandler repository;
    public final CoroutineScope scope;

    public CancelHandler(CoroutineScope scope, ChatMessageHandler ChatMessageHandler, MessageEntity messageEntity) {
        super(1);
        this.scope = scope;
        this.repository = ChatMessageHandler;
        this.entity = messageEntity;
    }

    @Override
    public final Unit invoke(Throwable obj) {
        // A null argument or any non-cancellation Throwable fails this test, so normal completion
        // and ordinary failures start nothing.
        if (obj instanceof CancellationException) {
            ChatMessageStatusUpdater updater = new ChatMessageStatusUpdater(this.repository, this.entity);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launched, cont) -> updater.run(cont));
        }
        return Unit.INSTANCE;
    }
}
