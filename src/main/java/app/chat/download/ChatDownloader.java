/*
 * Holds a single dependency, the messages repository, through which the conversation list reads
 * stored messages; it keeps no other state, and the reference never changes after construction.
 */
package app.chat.download;

import app.messages2.FormContextManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * The conversation list's use case for the stored messages (ConversationsViewModel.b): holds the
 * messages repository that the list reads the latest and the local messages from. The constructor
 * rejects a null one.
 */
public final class ChatDownloader {
    public final FormContextManager messagesRepository;

    public ChatDownloader(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }
}
