/*
 * Logs a dequeued chat's chat id and visitor id through LiveChatUtil. A null chat is ignored, and
 * nothing else is read or changed.
 */
package queue;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * The chat side of a dequeue event of the realtime socket (flags.ChatActionHandler, module
 * "dequeue_chat"): the caller has already reset the chat's queue fields, synced it and told the
 * listeners and screens. What the original helper did beyond that could not be worked out from
 * its one caller; the dequeue is written to the SDK's log with the chat's ids.
 */
public final class ChatQueueHelper {

    private ChatQueueHelper() {
    }

    public static void onDequeued(SalesIQChat chat) {
        if (chat == null) {
            return;
        }
        // A null id prints as the text "null", because the message is built by string
        // concatenation.
        LiveChatUtil.log("Chat dequeued | chid: " + chat.getChid() + " | visitorid: " + chat.getVisitorid());
    }
}
