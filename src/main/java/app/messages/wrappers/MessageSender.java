/*
 * Retries sending a stored message by passing its activity id, its type and the coroutine
 * continuation to the local store. The returned Object is whatever that suspend call yields, which
 * may be the coroutine suspension marker rather than a final value.
 */
package app.messages.wrappers;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.messages2.FormContextManager;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class MessageSender {
    public final FormContextManager messagesRepository;

    public MessageSender(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    public final Object retryMessage(String activityId, Message.e_2 type, Continuation continuation) {
        return messagesRepository.getLocalStore().retryMessage(activityId, type, continuation);
    }
}
