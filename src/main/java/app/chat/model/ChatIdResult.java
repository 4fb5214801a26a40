/*
 * Carries a chat id and its normalised form as two immutable public fields, both set only at
 * construction.
 */
package app.chat.model;

/** A chat id as given and in its normalised form. */
public final class ChatIdResult {
    public final String chatId;
    public final String normalizedChatId;

    public ChatIdResult(String chatId, String normalizedChatId) {
        this.chatId = chatId;
        this.normalizedChatId = normalizedChatId;
    }
}
