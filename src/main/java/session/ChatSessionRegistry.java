package session;

import app.state.ChatSessionState;

/** Hands out the chat session state of the process, made on first use. */
public final class ChatSessionRegistry {

    private ChatSessionRegistry() {
    }

    public static ChatSessionState getInstance() {
        synchronized (ChatSessionState.lock) {
            if (ChatSessionState.instance == null) {
                ChatSessionState.instance = new ChatSessionState();
            }
            return ChatSessionState.instance;
        }
    }

    /** The same state as getInstance (MessageActionChecker's name for it). */
    public static ChatSessionState getSessionState() {
        return getInstance();
    }
}
