/*
 * Hands a message's extras update straight to the repository's local store. Only messageId is
 * null-checked, so a null extras value passes through to the store unchanged.
 */
package app.messages.wrappers;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.messages2.FormContextManager;

import kotlin.jvm.internal.Intrinsics;

public final class MessageArchiver {
    public final FormContextManager messagesRepository;

    public MessageArchiver(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    /** Stores the message's new extras; handed on to the local store. */
    public final void updateMessageExtras(String messageId, Message.Extras extras) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        messagesRepository.getLocalStore().updateMessageExtras(messageId, extras);
    }
}
