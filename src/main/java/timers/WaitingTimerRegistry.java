/*
 * A static map shared across threads. The conversation list registers chats, and a timer's finish
 * removes them. The map holds the chat objects themselves.
 */
package timers;

import com.zoho.livechat.android.models.SalesIQChat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The chats whose waiting countdown runs in the conversation list, by chat id. A chat is
 * registered when its row starts a WaitingTimer and leaves when that countdown ends.
 */
public final class WaitingTimerRegistry {

    /**
     * ConcurrentHashMap rejects null keys, which is why every method checks chid for null first.
     */
    private static final ConcurrentHashMap<String, SalesIQChat> waitingChats = new ConcurrentHashMap<>();

    private WaitingTimerRegistry() {
    }

    /** A chat without a chat id is not kept. */
    public static void register(SalesIQChat chat) {
        if (chat != null && chat.getChid() != null) {
            // Registering a chat id again replaces the chat stored for it.
            waitingChats.put(chat.getChid(), chat);
        }
    }

    public static void unregister(String chid) {
        if (chid != null) {
            waitingChats.remove(chid);
        }
    }

    /** Whether the chat's waiting countdown still runs. */
    public static boolean isWaiting(String chid) {
        return chid != null && waitingChats.containsKey(chid);
    }
}
