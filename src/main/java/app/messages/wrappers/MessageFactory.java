package app.messages.wrappers;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

import app.messages2.FormContextManager;

import kotlin.coroutines.Continuation;

import builders.MessageBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class MessageFactory {
    public final FormContextManager messagesRepository;

    public MessageFactory(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    /**
     * The mask argument is ignored, and the builder always gets 2048, with nulls or false passed
     * for the fields that are left out.
     */
    public static Object createAttachmentMessage(MessageFactory factory, String chatId, String conversationId,
            String clientMessageId, String text, Message.e_2 messageType, Message.Attachment attachment,
            Message.Extras extras, List list, Continuation continuation, int mask) {
        return MessageBuilder.createMessage(factory.messagesRepository, chatId, conversationId, clientMessageId, text,
                null, null, messageType, attachment, extras, null, list, null, false, false, continuation, 2048);
    }
}
