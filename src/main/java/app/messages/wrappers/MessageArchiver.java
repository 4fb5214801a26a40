package app.messages.wrappers;

import app.messages2.FormContextManager;

import runtime.Assertions;

/**
 * Holds the repository; the constructor rejects a null one.
 */
public final class MessageArchiver {
    public final FormContextManager messagesRepository;

    public MessageArchiver(FormContextManager messagesRepository) {
        Assertions.checkParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }
}
