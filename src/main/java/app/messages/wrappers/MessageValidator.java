package app.messages.wrappers;

import app.messages2.FormContextManager;

import runtime.Assertions;

public final class MessageValidator {
    public final FormContextManager messagesRepository;

    /**
     * Holds the repository; the constructor rejects a null one.
     */
    public MessageValidator(FormContextManager messagesRepository) {
        Assertions.checkParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }
}
