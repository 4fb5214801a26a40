package app.messages.wrappers;

import app.messages2.FormContextManager;

import runtime.Assertions;

public final class MessageTrimmer {
    public final FormContextManager messagesRepository;

    /**
     * Holds the repository; the constructor rejects a null one.
     */
    public MessageTrimmer(FormContextManager messagesRepository) {
        Assertions.checkParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }
}
