/*
 * Runs the plugin's trigger paths end to end against a harness built with true, whose realtime
 * handshake delivers the triggers. The first test starts chats through both trigger calls on the
 * chat channel and counts them through getChats. The second sends the host activity to the
 * background and back through ActivityTracker, so that a landed-on-app trigger first stores an
 * alarm and then starts a chat that clears it. Handshake results and chat starts are polled with
 * await, because they finish after the call that caused them.
 */
package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import actions.ActionType;
import app.chat.triggers.AcknowledgementStore;
import app.lifecycle.ActivityTracker;
import com.zoho.salesiqembed.android.tracking.UTSUtil;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The triggers of the stand-in's data file, through the plugin's two trigger calls. */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest {

    @Test
    public void aTriggerOfTheHandshakeStartsItsChatThroughBothCallsAndAnUnknownOneFails() throws Exception {
        try (PluginHarness app = new PluginHarness(true).started()) {
            // The realtime handshake carries the triggers: their bots are set up.
            assertTrue(app.await(() -> UTSUtil.getBot("widget_interaction", null) != null));

            // A widget click: the chat screen starts the widget bot's chat.
            app.call("belvovia_chat/chat", "startNewChatWithTrigger", map("custom_chat_id", null, "department_name", null));
            // The widget start is polled for, whereas the custom action's chat below is counted as
            // soon as its call returns.
            assertTrue(app.await(() -> chats(app) == 1));
            // A custom action: the start asks the server for its trigger, which starts the chat in
            // the department the app named (the trigger's own is Support).
            Object started = app.call("belvovia_chat/chat", "initiateNewChatWithTrigger",
                    map("custom_action_name", "visited_pricing", "custom_chat_id", null, "department_name", "Sales"));
            // The call answers with a map describing the started chat, and its departmentName
            // shows that the department the app passed wins over the trigger's own.
            assertEquals("Sales", ((Map<?, ?>) started).get("departmentName"));
            assertEquals(2, chats(app));
            // An action name with no trigger on the server makes the call answer with this error
            // string rather than throw.
            assertEquals("error 1: Something went wrong", app.call("belvovia_chat/chat", "initiateNewChatWithTrigger",
                    map("custom_action_name", "no_such_action", "custom_chat_id", null, "department_name", null)));
        }
    }

    @Test
    public void aLandedOnAppTriggerStartsItsChatWhenTheVisitorComesBackToTheApp() throws Exception {
        try (PluginHarness app = new PluginHarness(true).started()) {
            assertTrue(app.await(() -> AcknowledgementStore.getTrigger(ActionType.LandedOnApp, null) != null));
            // The app (its host, the one started activity) goes to the background with no chat
            // open: the trigger's alarm is stored.
            ActivityTracker.INSTANCE.startedActivityCount = 1;
            ActivityTracker.INSTANCE.onActivityStopped(app.host);
            assertTrue(app.await(() -> AcknowledgementStore.getAlarm(ActionType.LandedOnApp) != null));
            ActivityTracker.INSTANCE.onActivityStarted(app.host);
            assertTrue(app.await(() -> chats(app) == 1));
            // Once the trigger's chat has started, its alarm is gone from the store.
            assertNull(AcknowledgementStore.getAlarm(ActionType.LandedOnApp));
        }
    }

    /**
     * Counts the chats the plugin reports through getChats; call's checked InterruptedException is
     * rethrown unchecked so that this helper can be used inside await's lambdas.
     */
    private static int chats(PluginHarness app) {
        try {
            return ((List<?>) app.call("belvovia_chat", "getChats", null)).size();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
