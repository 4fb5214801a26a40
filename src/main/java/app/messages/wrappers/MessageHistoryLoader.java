package app.messages.wrappers;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

import app.messages2.FormContextManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the repository; the constructor rejects a null one.
 */
public final class MessageHistoryLoader {
    public final FormContextManager messagesRepository;

    public MessageHistoryLoader(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    /** The chat's last message from an operator (the chat screen's getLastOperatorMessage). */
    public final SalesIQResult getLastMessage(String acknowledgementKey, String chatId) {
        return messagesRepository.fetchLastMessage(acknowledgementKey, chatId, true);
    }

    /**
     * The latest stored message of every chat (FeedbackChatLoader gives each chat its last
     * message from these).
     */
    public final SalesIQResult<List<Message>> fetchMessages() {
        return messagesRepository.getLocalStore().getLocalMessages();
    }
}
