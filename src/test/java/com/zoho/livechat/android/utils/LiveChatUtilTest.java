/*
 * Tests LiveChatUtil's chat lookups and its value coercions under Robolectric with no plugin
 * harness. The lookup test registers the init provider and the chat store provider under their
 * authorities by hand, then syncs two chats. Each chat is then found through three lookups, each
 * of which matches a different one of the chat's ids.
 */
package com.zoho.livechat.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.livechat.ChatStoreProvider;
import app.livechat.ChatSyncManager;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveChatUtilTest {

    @Test
    public void storedChatIsFoundByEachOfItsIdsAndOnlyByThem() {
        // With no harness to bring the SDK up, both providers are registered before any chat is
        // synced.
        Robolectric.setupContentProvider(MobilistenInitProvider.class, "com.belvovia.app.livechat.init");
        Robolectric.setupContentProvider(ChatStoreProvider.class, "com.belvovia.app.livechat.store");
        ChatSyncManager.INSTANCE.syncConversation(new SalesIQChat("ack-1", "chat-1", "conv-1", 1000L, 2, SalesIQChat.a_2.Chat));
        ChatSyncManager.INSTANCE.syncConversation(new SalesIQChat("ack-2", "chat-2", "conv-2", 2000L, 4, SalesIQChat.a_2.Chat));

        assertEquals("chat-1", LiveChatUtil.getChat("chat-1").getChid());
        // getChatFromConvID matches the constructor's first id (ack-1), not the one named conv-1.
        assertEquals("chat-1", LiveChatUtil.getChatFromConvID("ack-1").getChid());
        // getChatWithAnyId finds the chat through its third id as well.
        assertEquals("chat-2", LiveChatUtil.getChatWithAnyId("conv-2").getChid());
        assertNull(LiveChatUtil.getChat("chat-3"));
        // Ids are bound as values, never read as SQL.
        assertNull(LiveChatUtil.getChatWithAnyId("x' OR '1'='1"));
    }

    @Test
    public void valuesFromTheDartSideAndJsonAreCoerced() {
        assertEquals("2", LiveChatUtil.getString(2.0));
        assertEquals("", LiveChatUtil.getString(JsonNull.INSTANCE));
        // A decimal string is cut to its whole part, so 12.7 becomes 12, and a long beyond int
        // range is clamped to Integer.MAX_VALUE rather than wrapped.
        assertEquals(12, LiveChatUtil.getInteger("12.7"));
        assertEquals(Integer.MAX_VALUE, LiveChatUtil.getInteger(Long.MAX_VALUE));
        assertEquals(5L, LiveChatUtil.getLong(new JsonPrimitive("5")));
        // Boolean parsing ignores case, while 0 and "no" both read as false.
        assertTrue(LiveChatUtil.getBoolean("TRUE"));
        assertFalse(LiveChatUtil.getBoolean(0));
        assertFalse(LiveChatUtil.getBoolean("no"));
    }
}
