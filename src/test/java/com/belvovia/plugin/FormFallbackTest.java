/*
 * Runs the chat screen's pre-chat form and message flows against the harness's backend under
 * Robolectric. Most tests start the harness through start, which also clears stored conversations
 * and messages. They then drive a ChatFragment by starting a chat over the plugin channel, typing
 * into its input, tapping send, confirming the consent dialog and idling the main looper. Results
 * are read back from the backend's conversations and visitors, from the view model's message list,
 * or from the messages table. Suspend calls go through run, which blocks on another thread while
 * the test thread keeps the main looper going, and tearDown resets the process-wide chat scopes
 * after each test.
 */
package com.belvovia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import app.availability.AvailabilityStatus;
import app.chat.flow.LeaveMessageFlowKt;
import app.chat.flow.RefreshMessagesIfNoVisitorRoutine;
import app.chat.ui.ChatFragment;
import app.livechat.ChatSyncManager;
import app.livechat.ConversationUris;
import app.messages.wrappers.MessageUseCaseCallsKt;
import app.notification.VisitorEmailStore;
import androidx.recyclerview.widget.RecyclerView;
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.domain.entities.Form;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import config.AppConfig;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pre-chat form asked in the conversation (stubs/backend/app-conversation-form.json: only the
 * offline form asks questions, and consent is asked before a chat), its fallback when the server
 * refuses a start, and the form context's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class FormFallbackTest {

    @Test
    public void theQuestionGoesOutAfterConsentAndTheFallbackStartsTheChatInTheOnlineDepartment() throws Exception {
        try (PluginHarness app = start("stubs/backend/app-conversation-form.json")) {
            // The question is typed before any chat exists, and no conversation is created until
            // consent is given.
            ChatFragment fragment = askInChat(app, "Support", "How do I change my email?");
            assertEquals(0, conversations(app).size());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            PluginHarness.idle(3000);
            assertFalse(LiveChatUtil.requireChatGDPRConsent());
            JsonObject conversation = conversations(app).get(0).getAsJsonObject();
            // Support is expected to start a chat directly in department 1 with the typed
            // question, and the fragment's chat must take the server's chid.
            assertEquals("1", conversation.get("department_id").getAsString());
            assertEquals("How do I change my email?", conversation.get("question").getAsString());
            assertEquals(conversation.get("chid").getAsString(), fragment.chat.getChid());
        }
    }

    @Test
    public void anOfflineDepartmentAsksTheFormsFirstQuestionWithItsInputCard() throws Exception {
        try (PluginHarness app = start("stubs/backend/app-conversation-form.json")) {
            // For Sales no conversation starts. Instead the form's first question is appended as
            // the last message, with type WidgetInputName and a VisitorName input card.
            ChatFragment fragment = askInChat(app, "Sales", "Which plan fits a team of five?");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            PluginHarness.idle(3000);
            Message asked = messages(fragment).get(messages(fragment).size() - 1);
            assertEquals("Your name", asked.getContent());
            assertEquals(Message.e_2.WidgetInputName, asked.getMessageType());
            assertEquals("VisitorName", asked.getMeta().getInputCard().getType());
            assertEquals(0, conversations(app).size());
        }
    }

    @Test
    public void aDraftTypedWhileTheFormIsAskedReachesTheChat() throws Exception {
        try (PluginHarness app = start("stubs/backend/app.json")) {
            // Two chats are stored locally: the form chat carries a draft and chat-key has none.
            SalesIQChat form = chat("form-key", "My name is Ana");
            chat("chat-key", null);
            ChatViewModel viewModel = new ChatViewModel();
            viewModel.setChatId("chat-key");
            // After the form message is added from the form chat and the draft is loaded into
            // chat-key, chat-key must hold the form chat's draft even though it was created
            // without one.
            run((scope, c) -> viewModel.addFormMessage(form, new Form.Message("Your name", null, null), false, () -> Unit.INSTANCE, c));
            run((scope, c) -> viewModel.loadDraftIntoConversation("chat-key", c));
            assertEquals("My name is Ana", LiveChatUtil.getChat("chat-key").getDraft());
        }
    }

    @Test
    public void aMessageThatCannotBeLeftMarksTheQuestionFailed() throws Exception {
        try (PluginHarness app = start("stubs/backend/app.json")) {
            ChatViewModel viewModel = new ChatViewModel();
            // First stores a question with message id 1 in chat q-chid through the send-context
            // use case.
            run((scope, c) -> MessageUseCaseCallsKt.invoke(viewModel.getSendContextMessage(), "q-key", "q-chid", "Hello", "1",
                    Message.e_2.Question, true, false, true, c));
            // Leaving the message for department 99 is expected to fail. The stored question's
            // status column, which holds the enum ordinal, must then be Failure.
            run((scope, c) -> LeaveMessageFlowKt.leaveMessageFlow(viewModel, "q-chid", "q-key", "99", "Hello", "Ana", c));
            try (Cursor cursor = MobilistenDatabase.getInstance(app.application).getOpenHelper().getReadableDatabase()
                    .query("SELECT status FROM messages WHERE chat_id = ? AND message_id = ?", new Object[] {"q-chid", "1"})) {
                assertTrue(cursor.moveToFirst());
                assertEquals(Message.d_2.Failure.ordinal(), cursor.getInt(0));
            }
        }
    }

    @Test
    public void aMessageRefusedForAnAvailableDepartmentSyncsTheDepartmentsStatus() throws Exception {
        try (PluginHarness app = start("stubs/backend/app.json")) {
            // commit writes synchronously, so the flow sees department 1 stored as unavailable.
            // After the message is refused, the view model must report the department Online.
            AppConfig.getPreferences().edit().putString("departments", "[{\"id\": \"1\", \"available\": false}]").commit();
            ChatViewModel viewModel = new ChatViewModel();
            run((scope, c) -> LeaveMessageFlowKt.leaveMessageFlow(viewModel, "q-chid", "q-key", "1", "Hello", "Ana", c));
            assertEquals(AvailabilityStatus.Online, viewModel.getAppStatus("1"));
        }
    }

    @Test
    public void contextMessagesGoToTheChatsConversation() throws Exception {
        try (PluginHarness app = start("stubs/backend/app.json")) {
            ChatFragment fragment = startedChat(app, "context");
            // The conversation's messages are fetched under the visitor id in the backend path.
            String path = "conversations/" + fragment.chat.getVisitorid() + "/messages";
            fragment.sendContextMessage("Ana", Message.e_2.Text);
            // Index 0 holds the opening question, so the context message is expected as the second
            // entry.
            assertTrue(app.await(() -> app.get(path).getAsJsonArray().size() > 1));
            assertEquals("Ana", app.get(path).getAsJsonArray().get(1).getAsJsonObject().get("msg").getAsString());
        }
    }

    @Test
    public void theAnswersGoOutAsContextMessagesAndTheSkipEndsTheFormAsAMissedConversation() throws Exception {
        try (PluginHarness app = start("stubs/backend/app-conversation-form.json", true)) {
            ChatFragment fragment = answerTheName(app);
            // The answer is second to last because the next question follows it. Waiting for Sent
            // shows it went out as a context message.
            assertTrue(app.await(() -> messages(fragment).get(messages(fragment).size() - 2).getStatus() == Message.d_2.Sent));
            assertEquals("Ana Lind", messages(fragment).get(messages(fragment).size() - 2).getContent());
            assertEquals("Ana Lind", app.get("visitors/" + LiveChatUtil.getAnnonID()).getAsJsonObject().get("name").getAsString());
            RecyclerView list = fragment.requireView().findViewById(R.id.chat_message_list);
            // The skip control sits in the last row, which is the current question.
            list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_message_skip).performClick();
            assertTrue(app.await(() -> conversations(app).size() == 1));
            JsonObject missed = conversations(app).get(0).getAsJsonObject();
            // The skip must leave exactly one conversation, in state 3, carrying the original
            // question, and the form context must be over.
            assertEquals(3, missed.getAsJsonObject("chat_status").get("state").getAsInt());
            assertEquals("Which plan fits a team of five?", missed.get("question").getAsString());
            assertFalse(LiveChatUtil.isFormContextStarted());
        }
    }

    @Test
    public void anAddressAnswersTheSkippableQuestionAndEndsTheForm() throws Exception {
        try (PluginHarness app = start("stubs/backend/app-conversation-form.json", true)) {
            ChatFragment fragment = answerTheName(app);
            // The address answers the last, skippable question, which ends the form with one
            // conversation. The address is kept both on the backend visitor and in
            // VisitorEmailStore.
            send(fragment, "ana@example.com");
            assertTrue(app.await(() -> conversations(app).size() == 1));
            assertEquals("ana@example.com", app.get("visitors/" + LiveChatUtil.getAnnonID()).getAsJsonObject().get("email").getAsString());
            assertEquals("ana@example.com", VisitorEmailStore.getEmail());
        }
    }

    @Test
    public void anAnswerNotSentOfflineGoesOutAgainByItsTapAndTheNextQuestionIsAsked() throws Exception {
        try (PluginHarness app = start("stubs/backend/app-conversation-form.json", true)) {
            ChatFragment fragment = askTheForm(app);
            // While the harness is offline, the answer stays as the last message with status
            // Failure, and no next question follows.
            PluginHarness.online(false);
            send(fragment, "Ana Lind");
            assertTrue(app.await(() -> messages(fragment).get(messages(fragment).size() - 1).getStatus() == Message.d_2.Failure));
            PluginHarness.online(true);
            RecyclerView list = fragment.requireView().findViewById(R.id.chat_message_list);
            // Tapping the failed message in the last row sends it again. The email question then
            // follows, and the answer appears exactly once, not as a duplicate.
            list.getChildAt(list.getChildCount() - 1).performClick();
            assertTrue(app.await(() -> "Your email".equals(messages(fragment).get(messages(fragment).size() - 1).getContent())));
            assertEquals(1, messages(fragment).stream().filter(message -> "Ana Lind".equals(message.getContent())).count());
        }
    }

    /** The offline department's form asked after the consent: its first question, "Your name", is asked. */
    private static ChatFragment askTheForm(PluginHarness app) throws InterruptedException {
        ChatFragment fragment = askInChat(app, "Sales", "Which plan fits a team of five?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PluginHarness.idle(3000);
        return fragment;
    }

    /** The form's first question answered: "Your email" is asked next. */
    private static ChatFragment answerTheName(PluginHarness app) throws InterruptedException {
        ChatFragment fragment = askTheForm(app);
        send(fragment, "Ana Lind");
        assertTrue(app.await(() -> "Your email".equals(messages(fragment).get(messages(fragment).size() - 1).getContent())));
        return fragment;
    }

    /**
     * Types into the real input view and taps the send button, so the fragment's own send path
     * runs.
     */
    private static void send(ChatFragment fragment, String text) {
        ((EditText) fragment.requireView().findViewById(R.id.chat_message_input)).setText(text);
        fragment.requireView().findViewById(R.id.chat_send_button).performClick();
    }

    @Test
    public void aRefreshFetchesTheConversationAndItsMessagesFromTheServer() throws Exception {
        try (PluginHarness app = start("stubs/backend/app.json")) {
            ChatFragment fragment = startedChat(app, "refresh");
            String key = fragment.chat.getConvID();
            String chid = fragment.chat.getChid();
            // With both local stores cleared, the routine has to fetch the conversation and its
            // messages from the server.
            app.application.getContentResolver().delete(ConversationUris.CONTENT_URI, null, null);
            MobilistenDatabase.getInstance(app.application).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM messages");
            run((scope, c) -> new RefreshMessagesIfNoVisitorRoutine(key, chid, fragment.getChatViewModel()).invoke(c));
            // The conversation is found again by its key with the same chid, and its stored
            // message is the opening question.
            assertEquals(chid, LiveChatUtil.getChatFromConvID(key).getChid());
            try (Cursor cursor = MobilistenDatabase.getInstance(app.application).getOpenHelper().getReadableDatabase()
                    .query("SELECT message FROM messages WHERE chat_id = ?", new Object[] {chid})) {
                assertTrue(cursor.moveToFirst());
                assertEquals("Hello", cursor.getString(0));
            }
        }
    }

    private static ChatFragment startedChat(PluginHarness app, String id) throws InterruptedException {
        app.call("belvovia_chat/chat", "startNewChat", PluginHarness.map("question", "Hello", "custom_chat_id", id, "department_name", null), 3000);
        ChatFragment fragment = fragmentOf(app.next(ChatActivity.class));
        // Polls in 100 ms steps for up to 5 seconds until the fragment has a chat with a visitor
        // id. It returns at the limit even if none came, so later steps fail.
        for (int waited = 0; waited < 5000 && (fragment.chat == null || fragment.chat.getVisitorid() == null); waited += 100) {
            PluginHarness.idle(100);
        }
        return fragment;
    }

    private static ChatFragment fragmentOf(ChatActivity activity) {
        // The chat fragment is the one placed in the activity's content container.
        return (ChatFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The app started with the data file, without the chats and messages an earlier test stored (the stores are process-wide). */
    private static PluginHarness start(String dataFile) throws Exception {
        return start(dataFile, false);
    }

    /** The same, with the realtime socket (the visitor's details that the server sends back come over it). */
    private static PluginHarness start(String dataFile, boolean socket) throws Exception {
        PluginHarness app = new PluginHarness(dataFile, socket);
        app.application.getContentResolver().delete(ConversationUris.CONTENT_URI, null, null);
        MobilistenDatabase.getInstance(app.application).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM messages");
        return app;
    }

    @After
    public void tearDown() {
        // The SDK's work of this run ends with it (its scopes are process-wide).
        app.scopes.ChatStateHub.resetState();
    }

    private static ChatFragment askInChat(PluginHarness app, String department, String question) throws InterruptedException {
        // Question and custom id are null, so the screen opens in the named department and the
        // question is typed into it afterwards.
        app.call("belvovia_chat/chat", "startNewChat", PluginHarness.map("question", null, "custom_chat_id", null, "department_name", department), 3000);
        ChatFragment fragment = fragmentOf(app.next(ChatActivity.class));
        send(fragment, question);
        // A second of idling lets the send reach the screen before the caller looks for the
        // consent dialog.
        PluginHarness.idle(1000);
        return fragment;
    }

    private static JsonArray conversations(PluginHarness app) {
        // Conversations are listed per visitor, using the anonymous visitor id held by
        // LiveChatUtil.
        return app.get("conversations?visitor_id=" + LiveChatUtil.getAnnonID()).getAsJsonArray();
    }

    @SuppressWarnings("unchecked")
    private static List<Message> messages(ChatFragment fragment) {
        // The unchecked double cast reads the state flow's current value as a list of messages.
        return (List<Message>) (List<?>) fragment.getChatViewModel().messagesMutableStateFlow.getValue();
    }

    private static SalesIQChat chat(String key, String draft) {
        SalesIQChat chat = new SalesIQChat(key, key, null, System.currentTimeMillis(), 1, SalesIQChat.a_2.Chat);
        chat.setDraft(draft);
        // Syncing puts the chat in the local conversation store, where LiveChatUtil.getChat later
        // finds it by key.
        ChatSyncManager.INSTANCE.syncConversation(chat);
        return chat;
    }

    /** Runs the suspend block off the main thread, which works meanwhile (the block may post to it). */
    private static void run(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) {
        // A one-slot array lets the worker thread hand its failure back to the test thread.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        // Idling the main looper while waiting lets work the block posts to the main thread run,
        // so runBlocking can finish.
        while (thread.isAlive()) {
            PluginHarness.idle(10);
        }
        if (failure[0] != null) {
            // Any failure of the block, assertions included, is rethrown on the test thread so
            // JUnit reports it.
            throw new AssertionError(failure[0]);
        }
    }
}
