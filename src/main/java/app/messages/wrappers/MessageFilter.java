package app.messages.wrappers;

import app.messages2.FormContextManager;

import kotlin.jvm.internal.Intrinsics;

public final class MessageFilter {
    /**
     * Only holds the messages repository, rejected at construction when null, as a public final
     * field; it adds no behaviour.
     */
    public final FormContextManager messagesRepository;

    public MessageFilter(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }
}
