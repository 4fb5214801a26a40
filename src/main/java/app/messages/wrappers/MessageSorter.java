package app.messages.wrappers;

import config.ConfigFlags;

import kotlinx.coroutines.Job;

import app.messages2.FormContextManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the repository; the constructor rejects a null one.
 */
public final class MessageSorter {
    public final FormContextManager messagesRepository;

    public MessageSorter(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    /**
     * Cancels the upload of the chat's message: its job is registered in ConfigFlags.uploadJobs
     * under "chatId_messageId" (a chained send under each id of the chain, all the same job).
     */
    public final void cancelMessageTransfer(String chatId, String messageId) {
        Job job = ConfigFlags.uploadJobs.remove(chatId + "_" + messageId);
        if (job != null) {
            job.cancel(null);
        }
    }
}
