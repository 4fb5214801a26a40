/*
 * Checks that a queue payload applied to a chat already in the store sets that chat's queue place
 * and wait, and that a place of zero leaves the chat out of the queue. Both chats are synced first
 * so that each payload has a stored chat to land on. Each chat is then read back by its chat id.
 */
package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.livechat.ChatSyncManager;
import app.util.ToastUtil;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A queue payload of a stored chat puts the chat in the queue: its place and its wait in seconds. */
@RunWith(RobolectricTestRunner.class)
public class QueuePayloadTest {

    @Test
    public void aQueuePayloadStoresThePlaceAndTheWaitAndNoPlaceStoresNothing() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            // Both chats must be stored before the payloads arrive, because each payload is tied
            // to a chat by the chat id passed as showQueue's second argument.
            ChatSyncManager.INSTANCE.syncConversation(new SalesIQChat("ack-1", "chat-1", "conv-1", 1000L, 1, SalesIQChat.a_2.Chat));
            ChatSyncManager.INSTANCE.syncConversation(new SalesIQChat("ack-2", "chat-2", "conv-2", 1000L, 1, SalesIQChat.a_2.Chat));

            ToastUtil.showQueue(map("current_position", 3, "average_response_time", 90000), "chat-1");
            // A place of 0 is not a queue place, so chat-2 is left with a position of -1.
            ToastUtil.showQueue(map("current_position", 0, "average_response_time", 90000), "chat-2");

            SalesIQChat queued = LiveChatUtil.getChat("chat-1");
            assertTrue(queued.canShowQueue());
            assertEquals(3, queued.getQueuePosition());
            // The payload's 90000 is read back as 90, one thousandth of it.
            assertEquals(90L, queued.getQueueEndTime());
            assertEquals(-1, LiveChatUtil.getChat("chat-2").getQueuePosition());
        }
    }
}
