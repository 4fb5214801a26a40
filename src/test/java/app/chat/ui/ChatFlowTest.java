/*
 * Drives whole conversations through the plugin harness under Robolectric. A test starts a chat
 * over the method channel, opens the ChatActivity intent that produces, then types, taps or feeds
 * realtime frames to ChatActionHandler. The helpers poll instead of sleeping: openStartedChat
 * idles for the started intent, and waitFor lets the main looper and background threads run until
 * a condition holds or the harness timeout passes. Each opened screen's controller is kept newest
 * first, so a test can destroy the screen it opened last.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.chat.utils.CameraCapture;
import app.livechat.ChatSyncManager;
import app.scopes.ChatStateHub;
import backend.ChatBackendServer;
import com.belvovia.plugin.PluginHarness;
import com.google.android.gms.internal.measurement.v1_2;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import flags.ChatActionHandler;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The chat screen's conversation flow as the app runs it: the plugin starts a chat, the screen
 * (ChatActivity) shows it against the backend stand-in; the realtime events are handed to the
 * SDK's socket listener (flags.ChatActionHandler) as the stand-in's operator side sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {

    private PluginHarness app;
    private Application application;
    private ChatBackendServer server;

    @Before
    public void setUp() throws Exception {
        app = new PluginHarness(ChatBackendServer.DEFAULT_DATA_FILE.toString());
        // Ten seconds per waitFor, since several tests wait for server round trips and timers.
        app.timeoutMillis = 10000;
        // A phone's screen is in touch mode: no row takes the focus (and the list then scrolls to keep it shown).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        application = app.application;
        server = app.server;
    }

    @After
    public void tearDown() {
        app.close();
        // The SDK's work of this run ends with it (its scopes are process-wide).
        ChatStateHub.resetState();
    }

    @Test
    public void openShowsTheTranscriptFromTheServerAndShowPayloadChatReopensIt() throws Exception {
        ChatFragment fragment = startChat("Hello");
        // The question is only at the server: the screen shows it once the transcript is loaded.
        waitFor(() -> texts(fragment).contains("Hello"));
        send(fragment, "Is anyone there?");
        waitFor(() -> status(fragment, "Is anyone there?") == Message.d_2.Sent);
        // The socket is not connected here: this message reaches the device only by the transcript,
        // though the visitor sent a later one.
        server.operator().say(null, "Hi from the server");
        send(fragment, "Still there?");
        waitFor(() -> status(fragment, "Still there?") == Message.d_2.Sent);
        Message later = message(fragment, "Still there?");
        // The echo of the later message arrives as a realtime frame carrying the stored row's uid,
        // while the operator's earlier message comes only with the transcript.
        event(12, "{\"chid\":\"" + later.getChatId() + "\",\"msgid\":\"70\",\"msguid\":\"" + later.getUniqueID() + "\",\"sender\":\""
                + later.getSender() + "\",\"type\":\"Text\",\"msg\":\"Still there?\",\"time\":" + System.currentTimeMillis() + "}");
        String chatId = fragment.chat.getChid();
        Map<String, Object> payload = new HashMap<>();
        payload.put("chatId", chatId);
        Map<String, Object> data = new HashMap<>();
        data.put("type", "chat");
        data.put("payload", payload);
        // showPayloadChat with a chat-type payload for this chat id makes the plugin start the
        // chat screen again, and openStartedChat picks that up.
        app.call("belvovia_chat/chat", "showPayloadChat", data);
        ChatFragment reopened = openStartedChat();
        waitFor(() -> texts(reopened).contains("Hi from the server"));
        // The visitor's message, stored and also in the transcript, is one row.
        assertEquals(List.of("Hello", "Is anyone there?", "Hi from the server", "Still there?"), texts(reopened));
    }

    @Test
    public void operatorJoinsTypesAndEndsOverTheRealtimeEvents() throws Exception {
        ChatFragment fragment = startChat("Hello");
        SalesIQChat chat = fragment.chat;
        // The operator joins on the server side first; the realtime frames below then update the
        // device.
        server.operator().join(null, null);
        // pickupsupport stores the attender; addsupportrep (a chat action) stores its info message.
        event(2, "{\"module\":\"pickupsupport\",\"chid\":\"" + chat.getChid() + "\",\"attender\":\"op-1\","
                + "\"attender_name\":\"Olivia Grant\",\"attenderemail\":\"olivia@localapp.test\"}");
        event(2, "{\"module\":\"addsupportrep\",\"chid\":\"" + chat.getChid() + "\",\"msgid\":\"90\",\"msguid\":\"x%90\","
                + "\"sender\":\"op-1\",\"dname\":\"Olivia Grant\",\"type\":\"info\",\"time\":1,\"attender\":\"op-1\","
                + "\"meta\":{\"mode\":\"AddSupportRepresentative\",\"user_list\":{\"id\":\"op-1\",\"name\":\"Olivia Grant\"}}}");
        // The toolbar title is expected to switch to the attender name from the pickup frame.
        Toolbar toolbar = fragment.requireView().findViewById(R.id.chat_toolbar);
        waitFor(() -> "Olivia Grant".contentEquals(toolbar.getTitle()));
        assertEquals(2, LiveChatUtil.getChat(chat.getChid()).getStatus());
        // Typing frames address the chat by its rchatid, while the module frames use chid.
        event(104, "{\"chid\":\"" + chat.getRchatid() + "\"}");
        waitFor(() -> toolbar.getSubtitle() != null);
        assertEquals(application.getString(R.string.chat_typing), toolbar.getSubtitle().toString());
        event(110, "{\"chid\":\"" + chat.getRchatid() + "\"}");
        // The frame with mtype 110 for the same rchatid clears the subtitle again.
        waitFor(() -> toolbar.getSubtitle() == null);
        // A close module frame with an EndChat info message ends the chat: the stored status
        // changes and the input is disabled.
        event(2, "{\"module\":\"close\",\"chid\":\"" + chat.getChid() + "\",\"msgid\":\"91\",\"msguid\":\"x%91\","
                + "\"sender\":\"op-1\",\"type\":\"info\",\"time\":2,\"meta\":{\"mode\":\"EndChat\"}}");
        waitFor(() -> LiveChatUtil.getChat(chat.getChid()).getStatus() == 4);
        waitFor(() -> !fragment.chatViewHolder.messageEditText.isEnabled());
    }

    @Test
    public void visitorMessagesAreSentOnceEmptyOnesNotAndFailedOnesAgainOnATap() throws Exception {
        ChatFragment fragment = startChat("Hello");
        waitFor(() -> texts(fragment).contains("Hello"));
        // A message of spaces only is sent before First, and the list check below shows that it
        // never became a row.
        send(fragment, "   ");
        send(fragment, "First");
        waitFor(() -> status(fragment, "First") == Message.d_2.Sent);
        Message first = message(fragment, "First");
        // The visitor's messages go out under the anonymous visitor id.
        assertEquals(LiveChatUtil.getAnnonID(), first.getSender());
        // The server's echo of the message (its uid) marks the stored row; no second row.
        long time = System.currentTimeMillis();
        event(12, "{\"chid\":\"" + fragment.chat.getChid() + "\",\"msgid\":\"77\",\"msguid\":\"" + first.getUniqueID()
                + "\",\"sender\":\"" + first.getSender() + "\",\"type\":\"Text\",\"msg\":\"First\",\"time\":" + time + "}");
        // The row's server time matching the frame's time shows that the echo reached the stored
        // message.
        waitFor(() -> message(fragment, "First").getServerTime() == time);
        assertEquals(List.of("Hello", "First"), texts(fragment));

        // Going offline through the harness makes the next send fail and show the failed icon on
        // its row; tapping the row after going back online sends it again.
        PluginHarness.online(false);
        send(fragment, "Offline");
        waitFor(() -> status(fragment, "Offline") == Message.d_2.Failure);
        View row = row(fragment, "Offline");
        assertEquals(View.VISIBLE, row.findViewById(R.id.chat_message_failed).getVisibility());
        PluginHarness.online(true);
        row.performClick();
        waitFor(() -> status(fragment, "Offline") == Message.d_2.Sent);
    }

    @Test
    public void aChatWithoutAConversationStartsOneWithItsFirstMessage() throws Exception {
        // A new chat as the SDK opens one without a chat id: one fresh id is its chat id and key.
        String key = UUID.randomUUID().toString();
        Intent intent = new Intent(application, ChatActivity.class).putExtra("chid", key).putExtra("acknowledgement_key", key);
        ChatFragment fragment = open(intent);
        // No chat exists until the first message, so the fragment starts with chat null.
        assertNull(fragment.chat);
        send(fragment, "Can you help me?");
        waitFor(() -> fragment.chat != null && fragment.chat.getVisitorid() != null);
        // The new chat's conversation id becomes the key the intent carried.
        assertEquals(key, fragment.chat.getConvID());
        waitFor(() -> status(fragment, "Can you help me?") == Message.d_2.Sent);
        assertEquals(List.of("Can you help me?"), texts(fragment));
        // The first message also becomes the chat's question.
        assertEquals("Can you help me?", fragment.chat.getQuestion());
    }

    @Test
    public void typingDraftAndReadStateFollowTheInput() throws Exception {
        ChatFragment fragment = startChat("Hello");
        waitFor(() -> fragment.chat != null && fragment.chat.getVisitorid() != null);
        // Only setText is called, with no send tap: the typing handler picks the text up from the
        // input.
        fragment.chatViewHolder.messageEditText.setText("Where is my order");
        // The typed text reaches the server (the operator sees it) within the typing handler's ticks.
        waitFor(() -> server.operator().peek(null).endsWith("Where is my order"));
        // An operator's message on screen is reported read.
        server.operator().join(null, null);
        event(2, "{\"module\":\"pickupsupport\",\"chid\":\"" + fragment.chat.getChid() + "\",\"attender\":\"op-1\",\"attender_name\":\"Olivia Grant\"}");
        waitFor(() -> LiveChatUtil.getChat(fragment.chat.getChid()).getStatus() == 2);
        event(12, "{\"chid\":\"" + fragment.chat.getChid() + "\",\"msgid\":\"80\",\"msguid\":\"c%80\",\"sender\":\"op-1\","
                + "\"dname\":\"Olivia Grant\",\"type\":\"Text\",\"msg\":\"Let me check\",\"time\":" + System.currentTimeMillis() + "}");
        // The condition needs the row shown and its isRead flag TRUE; a null flag counts as
        // unread.
        waitFor(() -> texts(fragment).contains("Let me check") && Boolean.TRUE.equals(message(fragment, "Let me check").isRead()));
        // Leaving the screen keeps the text as the chat's draft; the screen opened again shows it.
        String chatId = fragment.chat.getChid();
        fragment.chatViewHolder.messageEditText.setText("Order 1234");
        // Destroying the newest screen's controller is what stores the input as the chat's draft.
        controllers.get(0).pause().stop().destroy();
        waitFor(() -> "Order 1234".equals(LiveChatUtil.getChat(chatId).getDraft()));
        ChatFragment reopened = open(new Intent(application, ChatActivity.class).putExtra("chid", chatId));
        // The screen opened by chid alone fills its input from the stored draft.
        assertEquals("Order 1234", reopened.chatViewHolder.messageEditText.getText().toString());
    }

    @Test
    public void aWaitingChatCountsItsWaitingTimeDownAndEndsTheWait() throws Exception {
        // The waiting time is set through the channel before the chat starts; the text check below
        // expects a countdown under ten seconds.
        new MethodChannel(app.dart, "belvovia_chat/chat").invokeMethod("setChatWaitingTime", 2, null);
        ChatFragment fragment = startChat("Hello");
        // As the realtime socket's dequeue does: the waiting starts now, and the screen is told.
        SalesIQChat chat = LiveChatUtil.getChat(fragment.chat.getChid());
        // The start time is set to now and synced to storage before the refreshchat broadcast with
        // StartWaitingTimer, so the screen starts its timer from these values.
        chat.setWaitingTimerStartTime(System.currentTimeMillis());
        ChatSyncManager.INSTANCE.syncConversation(chat);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("receivelivechat")
                .putExtra("message", "refreshchat").putExtra("chid", chat.getChid()).putExtra("StartWaitingTimer", true));
        android.widget.TextView waiting = fragment.chatViewHolder.waitingDescription;
        waitFor(() -> waiting.getVisibility() == View.VISIBLE && waiting.getText().toString().startsWith("Waiting for an operator: 00:0"));
        // When the countdown ends, the text is hidden and the fragment drops its queueTimer.
        waitFor(() -> waiting.getVisibility() == View.GONE && fragment.queueTimer == null);
    }

    @Test
    public void theMoreOptionsSheetOffersAFileAndAPhotoOnlyAsTheAppSet() throws Exception {
        Map<String, Object> component = new HashMap<>();
        component.put("component_name", "media_capture");
        // Setting visible to false for media_capture hides the camera option but leaves the file
        // option shown.
        component.put("visible", false);
        new MethodChannel(app.dart, "belvovia_chat/chat").invokeMethod("setChatComponentVisibility", component, null);
        ChatFragment fragment = startChat("Hello");
        fragment.showMoreOptions();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.chat_option_file).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.chat_option_camera).getVisibility());
        sheet.dismiss();
        // The map still holds visible false, so this call hides file_share; media_capture is then
        // set visible again.
        component.put("component_name", "file_share");
        new MethodChannel(app.dart, "belvovia_chat/chat").invokeMethod("setChatComponentVisibility", component, null);
        component.put("component_name", "media_capture");
        component.put("visible", true);
        new MethodChannel(app.dart, "belvovia_chat/chat").invokeMethod("setChatComponentVisibility", component, null);
        fragment.showMoreOptions();
        sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.chat_option_file).getVisibility());
        // Both options are expected to be hidden after these calls, the camera option included.
        assertEquals(View.GONE, sheet.findViewById(R.id.chat_option_camera).getVisibility());
    }

    @Test
    public void aPhotoTakenBeforeTheChatExistsStartsIt() throws Exception {
        String key = UUID.randomUUID().toString();
        ChatFragment fragment = open(new Intent(application, ChatActivity.class).putExtra("chid", key).putExtra("acknowledgement_key", key));
        // The photo is written under the cache's shared_images folder and turned into a content
        // URI of the app's livechat file provider.
        java.io.File photo = new java.io.File(application.getCacheDir(), "shared_images/photo.jpg");
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        CameraCapture.setCapturedUri(androidx.core.content.FileProvider.getUriForFile(application,
                application.getPackageName() + ".livechat.fileprovider", photo));
        // ChatCallbacks with code 1 gets RESULT_OK with no data, so the photo can come only from
        // the URI set on CameraCapture.
        new ChatCallbacks(1, fragment).onActivityResult(new androidx.activity.result.ActivityResult(android.app.Activity.RESULT_OK, null));
        waitFor(() -> fragment.chat != null && fragment.chat.getVisitorid() != null);
        // A chat started by an attachment gets the attachment string as its question.
        assertEquals(application.getString(R.string.livechat_attachment), fragment.chat.getQuestion());
    }

    @Test
    public void theListAtItsTopLoadsTheOlderPageAndMessagesShowFormatted() throws Exception {
        ChatFragment fragment = startChat("Hello");
        waitFor(() -> texts(fragment).contains("Hello"));
        server.operator().join(null, null);
        // Hello plus 101 operator messages; after the reopen, Hello is not in the first page
        // loaded.
        for (int i = 1; i <= 101; i++) {
            server.operator().say(null, "Message *" + i + "*");
        }
        waitFor(() -> texts(fragment).contains("Message *101*"));
        // A device without the chat's messages: the screen loads the latest page, the rest when its list reaches its top.
        MobilistenDatabase.getInstance(application).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM messages");
        // The messages table was just emptied, so this screen has to load its messages from the
        // server.
        ChatFragment reopened = open(new Intent(application, ChatActivity.class).putExtra("chid", fragment.chat.getChid()));
        waitFor(() -> texts(reopened).contains("Message *101*"));
        assertTrue(!texts(reopened).contains("Hello"));
        android.text.Spanned shown = (android.text.Spanned) ((android.widget.TextView) row(reopened, "Message *101*").findViewById(R.id.chat_message_text)).getText();
        // The asterisks are dropped from the shown text and replaced by a single StyleSpan.
        assertEquals("Message 101", shown.toString());
        assertEquals(1, shown.getSpans(0, shown.length(), android.text.style.StyleSpan.class).length);
        // A load asked while another sync runs is dropped: the visitor scrolls down and up to the top again.
        waitFor(() -> {
            // Each poll scrolls down and then far up again, asking for the top load once more
            // until Hello from the oldest page appears.
            reopened.chatViewHolder.recyclerView.scrollBy(0, 1000);
            reopened.chatViewHolder.recyclerView.scrollBy(0, -10000);
            return texts(reopened).contains("Hello");
        });
    }

    // ---- helpers ----

    private final List<ActivityController<ChatActivity>> controllers = new ArrayList<>();

    /** Starts a chat with the question through the plugin and opens the screen it starts. */
    private ChatFragment startChat(String question) throws Exception {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("question", question);
        app.call("belvovia_chat/chat", "startNewChat", arguments);
        ChatFragment fragment = openStartedChat();
        waitFor(() -> fragment.chat != null);
        return fragment;
    }

    private ChatFragment openStartedChat() throws Exception {
        Intent intent = null;
        // Up to 500 polls of 50 ms, so a started screen is awaited for about 25 seconds.
        for (int i = 0; i < 500 && intent == null; i++) {
            PluginHarness.idle(50);
            intent = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    private ChatFragment open(Intent intent) throws Exception {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Newest first, so controllers.get(0) is always the screen opened last.
        controllers.add(0, controller);
        PluginHarness.idle(50);
        // The chat fragment is the activity's content view, looked up by android.R.id.content.
        return (ChatFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Types the text into the input and taps the send button, as the visitor does. */
    private void send(ChatFragment fragment, String text) throws Exception {
        EditText input = fragment.requireView().findViewById(R.id.chat_message_input);
        input.setText(text);
        fragment.requireView().findViewById(R.id.chat_send_button).performClick();
        // Idling 50 ms lets the click's work start before the caller's next step.
        PluginHarness.idle(50);
    }

    /** Hands a realtime event (mtype, msg) to the SDK's socket listener. */
    @SuppressWarnings("unchecked")
    private void event(int mtype, String msgJson) throws Exception {
        Hashtable<String, Object> frame = new Hashtable<>();
        frame.put("mtype", String.valueOf(mtype));
        frame.put("msg", v1_2.t(msgJson));
        // A fresh ChatActionHandler is made for each frame, and onMessage runs on the test thread.
        new ChatActionHandler(0).onMessage(frame);
        PluginHarness.idle(50);
    }

    private static List<String> texts(ChatFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (Message message : fragment.messageAdapter.messages) {
            // Null messages and messages without content are skipped, so info rows without text
            // never appear in the compared list.
            if (message != null && message.getContent() != null) {
                texts.add(message.getContent());
            }
        }
        return texts;
    }

    private static Message message(ChatFragment fragment, String text) {
        for (Message message : fragment.messageAdapter.messages) {
            if (message != null && text.equals(message.getContent())) {
                return message;
            }
        }
        // Null when no message has that content; status then returns null too, which keeps waitFor
        // polling.
        return null;
    }

    private static Message.d_2 status(ChatFragment fragment, String text) {
        Message message = message(fragment, text);
        return message != null ? message.getStatus() : null;
    }

    /** The message's row once the list has laid it out (a changed list draws its rows at its next frame). */
    private View row(ChatFragment fragment, String text) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = fragment.chatViewHolder.recyclerView;
        waitFor(() -> list.findViewHolderForAdapterPosition(fragment.messageAdapter.messages.indexOf(message(fragment, text))) != null);
        return list.findViewHolderForAdapterPosition(fragment.messageAdapter.messages.indexOf(message(fragment, text))).itemView;
    }

    /** Lets the app work (main looper and its background threads) until the condition holds, 10 s at most. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // app.await returns false on timeout, and the assertion turns that into a test failure.
        assertTrue("condition not met in time", app.await(condition));
    }
}
