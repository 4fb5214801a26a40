package listeners;

/**
 * Told by the conversation list's timers and refresh requests that the list must be loaded again
 * (app.chat.ui2.ChatController).
 */
public interface ChatListListener {

    /** The list must be loaded again (a conversation changed). */
    void refreshConversations();

    /** A list timer ticked; number is the tick's count. */
    void onTick(int number);
}
