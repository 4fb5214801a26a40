package app.messages.wrappers;

import app.messages2.FormContextManager;

import runtime.Assertions;

/**
 * Holds the repository; the constructor rejects a null one.
 */
public final class MessageReporter {
    public final FormContextManager messagesRepository;

    public MessageReporter(FormContextManager messagesRepository) {
        Assertions.checkParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }
}
