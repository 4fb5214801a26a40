package app.messages.wrappers;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

import app.messages2.FormContextManager;

import kotlin.coroutines.Continuation;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MessageFactory {
    public final FormContextManager messagesRepository;

    public MessageFactory(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    /**
     * The mask argument is ignored. The message goes through the typed send call
     * (MessageUseCaseCallsKt.invoke) as the visitor's, with nulls passed for the fields that are
     * left out; the list holds the file to upload (its first File).
     */
    public static Object createAttachmentMessage(MessageFactory factory, String chatId, String conversationId,
            String clientMessageId, String text, Message.e_2 messageType, Message.Attachment attachment,
            Message.Extras extras, List list, Continuation continuation, int mask) {
        return MessageUseCaseCallsKt.invoke(factory, conversationId, chatId, LiveChatUtil.getAnnonID(), clientMessageId,
                null, null, text, messageType, attachment, extras, null,
                list != null && !list.isEmpty() && list.get(0) instanceof java.io.File ? (java.io.File) list.get(0) : null, continuation);
    }
}
