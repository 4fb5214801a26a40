/*
 * Drives processNotification with each kind of push payload and reads what the notification
 * manager's shadow has posted. started() does init and registers the visitor, and syncing a
 * conversation first gives pushes with a chid a known chat. push sends without waiting for a
 * reply, so each send just runs the looper for timeoutMillis. The second test also asks
 * getNotificationPayload for what the app is handed from a chat-message push.
 */
package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import androidx.core.app.NotificationCompat;
import app.livechat.ChatSyncManager;
import com.zoho.livechat.android.models.SalesIQChat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Each kind of push payload that the app hands to processNotification posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void eachKindOfPushPostsItsNotificationTheImageKindsWithTheirImage() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            // The chat with chid "chat-1" is known before pushes that name it arrive.
            ChatSyncManager.INSTANCE.syncConversation(new SalesIQChat("ack-1", "chat-1", "conv-1", 1000L, 2, SalesIQChat.a_2.Chat));
            ShadowNotificationManager notifications = shadowOf(app.application.getSystemService(NotificationManager.class));
            // Lowered so each push costs about 310 ms of looper time instead of over 5 s.
            app.timeoutMillis = 300;
            // No addInfo makes this a plain message push.
            push(app, "A plain message", null);
            push(app, "Your order has shipped", "{\"chid\": \"chat-1\", \"dname\": \"Olivia\", \"rmsg\": \"Your order has shipped\", \"t\": \"1700000000000\"}");
            push(app, "Olivia picked up your chat", "{\"chid\": \"chat-1\", \"groupid\": \"siq_pickupchat\", \"title\": \"Picked up\"}");
            // This push and the next carry an imgpath; they are the two expected to have a
            // picture.
            push(app, "New plans are out", "{\"groupid\": \"siq_vh\", \"title\": \"Plans\", \"timeuuid\": \"vh-1\", \"imgpath\": \"promo.png\"}");
            push(app, "Thanks", "{\"groupid\": \"siq_customer\", \"title\": \"Hello\", \"timeuuid\": \"cu-1\", \"imgpath\": \"localapp/downloadsdkimg.ls?imgpath=promo.png\"}");
            push(app, "The chat has ended", "{\"chid\": \"chat-1\", \"groupid\": \"siq_endchat\", \"title\": \"Ended\"}");
            // Set back so the wait below can take up to 5 s for all six notifications.
            app.timeoutMillis = 5000;
            app.await(() -> notifications.getAllNotifications().size() == 6);

            List<String> texts = new ArrayList<>();
            int withPicture = 0;
            for (Notification notification : notifications.getAllNotifications()) {
                // Missing text shows as "null", so a lost notification fails the containsAll below
                // with all texts in its message.
                texts.add(String.valueOf(notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)));
                withPicture += notification.extras.containsKey(NotificationCompat.EXTRA_PICTURE) ? 1 : 0;
            }
            assertTrue(texts.toString(), texts.containsAll(List.of("A plain message", "Your order has shipped",
                    "Olivia picked up your chat", "New plans are out", "Thanks", "The chat has ended")));
            // Only the two pushes with imgpath carry EXTRA_PICTURE.
            assertEquals(2, withPicture);
        }
    }

    @Test
    public void aChatMessagePushWithoutItsTimeIsNotifiedAndItsPayloadIsTitledWithTheSender() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            ChatSyncManager.INSTANCE.syncConversation(new SalesIQChat("ack-1", "chat-1", "conv-1", 1000L, 2, SalesIQChat.a_2.Chat));
            ShadowNotificationManager notifications = shadowOf(app.application.getSystemService(NotificationManager.class));
            // This addInfo has no "t" field, unlike the timed message push in the first test.
            String addInfo = "{\"chid\": \"chat-1\", \"dname\": \"Olivia\", \"rmsg\": \"Your table is ready\"}";
            push(app, "Your table is ready", addInfo);
            // await returns whether the condition held, so a push that posts nothing fails here
            // after up to 5 s.
            assertTrue(app.await(() -> notifications.getAllNotifications().size() == 1));
            Map<?, ?> payload = (Map<?, ?>) app.call("belvovia_chat/notification", "getNotificationPayload",
                    map("msg", "Your table is ready", "addInfo", addInfo));
            // The payload's title is the addInfo's dname, and its message is msg.
            assertEquals("Olivia", payload.get("title"));
            assertEquals("Your table is ready", payload.get("message"));
        }
    }

    private static void push(PluginHarness app, String message, String addInfo) throws InterruptedException {
        // addInfo is left out of the map when null, rather than sent as a null value.
        app.send("belvovia_chat/notification", "processNotification",
                addInfo == null ? map("msg", message) : map("msg", message, "addInfo", addInfo));
    }
}
