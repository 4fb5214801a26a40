/*
 * Forwards a status change for one chat message to the repository's local store. Only status is
 * null-checked here; chatId and messageId are not, so null ids reach the store unchanged.
 */
package app.messages.wrappers;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.messages2.FormContextManager;

import kotlin.jvm.internal.Intrinsics;

public final class MessageExporter {
    public final FormContextManager messagesRepository;

    public MessageExporter(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    /** Sets the stored status of the chat's message; handed on to the local store. */
    public final void updateMessageStatus(String chatId, String messageId, Message.d_2 status) {
        Intrinsics.checkNotNullParameter(status, "status");
        messagesRepository.getLocalStore().updateMessageStatus(chatId, messageId, status);
    }
}
