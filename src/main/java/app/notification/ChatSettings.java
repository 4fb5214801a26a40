package app.notification;

/**
 * The chat settings that a chat session holds (app.state.ChatSessionState.settings). Nothing in
 * this tree reads or sets its members, so it has none yet.
 */
public final class ChatSettings {
}
