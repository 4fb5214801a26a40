/*
 * Applies the server's answers about conversations to the chats already stored and hands each
 * changed chat to ChatSyncManager. Both methods look the chat up first and skip ids with no stored
 * chat, so nothing new is created.
 */
package app.tasks;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Hashtable;
import java.util.Map;

import app.livechat.ChatSyncManager;

/**
 * Stores what the chat server answered about the visitor's conversations
 * (app.api.ApiRequestThread): the end of a closed one and the queue places of waiting ones.
 */
public final class ConversationUpdater {

    private ConversationUpdater() {
    }

    /** The chat ended at the server's end time: it is stored as ended (status 4). */
    public static void updateEndTime(String chatId, long endTime) {
        SalesIQChat chat = LiveChatUtil.getChat(chatId);
        if (chat == null) {
            return;
        }
        chat.setStatus(4);
        chat.setLastmsgtime(endTime);
        // The sync comes after both fields are set, so the chat it carries is already ended and
        // has the server's time.
        ChatSyncManager.INSTANCE.syncConversation(chat);
    }

    /** Each waiting conversation's place in its queue, by conversation id (the chat's visitor id). */
    public static void updateQueuePositions(Hashtable data) {
        if (data == null) {
            return;
        }
        for (Object entry : data.entrySet()) {
            Map.Entry<?, ?> position = (Map.Entry<?, ?>) entry;
            // The keys are visitor ids, so each is turned into a chat id first. A key with no
            // stored chat is skipped and the loop goes on. Each chat found is synced on its own.
            SalesIQChat chat = LiveChatUtil.getChat(LiveChatUtil.getChatidfromVisitorID(String.valueOf(position.getKey())));
            if (chat != null) {
                chat.setQueuePosition(LiveChatUtil.getInteger(position.getValue()));
                ChatSyncManager.INSTANCE.syncConversation(chat);
            }
        }
    }
}
