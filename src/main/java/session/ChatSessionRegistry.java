/*
 * Lazily creates and returns one ChatSessionState per process, under that class's own lock, and
 * offers a null-tolerant Gson read.
 */
package session;

import app.state.ChatSessionState;

/** Hands out the chat session state of the process, made on first use. */
public final class ChatSessionRegistry {

    private ChatSessionRegistry() {
    }

    public static ChatSessionState getInstance() {
        // Check and creation both hold ChatSessionState.lock, so two threads arriving together
        // still share one instance.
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

    /** The same state as getInstance (the conversation-attribute readers' name for it). */
    public static ChatSessionState current() {
        return getInstance();
    }

    /** The JSON text read as type, or null when the text is null or not valid for type. */
    public static Object fromJson(com.google.gson.Gson gson, String json, Class<?> type) {
        if (json == null) return null;
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
