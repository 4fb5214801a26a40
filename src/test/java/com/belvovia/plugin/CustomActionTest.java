/*
 * Builds a bot message and a display card by hand, then clicks an action holder to fire a client
 * action. It checks that the harness records a handleCustomAction call to the Dart side carrying
 * the action name. It then answers with completeCustomAction using that call's id, and checks that
 * the message's ActionStore entry holds "success" in imagePath and that no custom action listener
 * is left.
 */
package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.chat.message.MessageUtils;
import app.notification.ChatNotification;
import app.widget.ActionStore;
import chat.ui.ActionHolder;
import chat.ui.ActionsAdapter;
import chat.ui.DisplayCardHolder;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import io.flutter.plugin.common.MethodCall;
import java.util.ArrayList;
import java.util.Hashtable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bot card's client action goes to the Dart side, and the Dart side's answer completes it. */
@RunWith(RobolectricTestRunner.class)
public class CustomActionTest {

    @Test
    public void aClientActionReachesTheDartSideAndCompleteCustomActionCompletesIt() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            SalesIQChat chat = new SalesIQChat("ack-1", "chat-1", "conv-1", 1000L, 2, SalesIQChat.a_2.Chat);
            Message message = MessageUtils.createMessage(chat, "Which plan fits you?", 1000L, "bot-1", "Pricing bot", null,
                    Message.e_2.Text, Message.d_2.Sent, null);
            DisplayCardHolder card = new DisplayCardHolder(new View(app.application));
            ActionsAdapter actions = new ActionsAdapter(card, new ArrayList<>(), message);
            // The card's actionsAdapter field is set after construction, so the card and the
            // adapter refer to each other.
            card.actionsAdapter = actions;

            // "open_pricing" is the client action name that the outgoing Dart call must carry.
            new ActionHolder(actions, "open_pricing", "See the plans", "plans", 1).onClick(null);
            // Polls until the harness has recorded at least one call to the Dart side.
            assertTrue(app.await(() -> !app.dartCalls.isEmpty()));
            MethodCall action = app.dartCalls.get(0);
            assertEquals("handleCustomAction", action.method);
            assertEquals("open_pricing", action.argument("clientActionName"));

            // Reuses the id of the outgoing call, which is the only link between this answer and
            // the action waiting for it.
            app.send("belvovia_chat", "completeCustomAction", map("id", action.argument("id")));
            // entries.get(0) is a Hashtable keyed by message id, and this message's value carries
            // the result.
            ChatNotification stored = (ChatNotification) ((Hashtable<?, ?>) ActionStore.entries.get(0)).get(message.getId());
            assertEquals("success", stored.imagePath);
            // An empty listener collection shows the completed action's listener was removed.
            assertTrue(DeleteRunnable.customActionListeners.isEmpty());
        }
    }
}
