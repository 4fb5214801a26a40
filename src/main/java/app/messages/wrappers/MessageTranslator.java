package app.messages.wrappers;

import app.messages2.FormContextManager;

import runtime.Assertions;

/**
 * Holds the repository; the constructor rejects a null one.
 */
public final class MessageTranslator {
    public final FormContextManager messagesRepository;

    public MessageTranslator(FormContextManager messagesRepository) {
        Assertions.checkParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }
}
