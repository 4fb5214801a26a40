/*
 * End-to-end Robolectric tests of the chat screen driven through its real views. openAnsweredChat
 * opens a PluginHarness with its ChatBackendServer and starts a chat through a plugin call. It
 * then builds the ChatActivity from the intent that call started, has the server's operator join
 * and answer, and syncs the transcript until both rows show. Tests press, swipe and type on the
 * screen, or answer the dialogs and pickers it opens. They then compare the screen's list, the
 * stored chat and the server's JSON, read through app.get. waitFor polls each condition through
 * the harness, and stopServer closes the harness after every test.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.messages.wrappers.ScrollTarget;
import backend.ChatBackendServer;
import com.belvovia.plugin.PluginHarness;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;
import chatui.ChatComponent;
import download.DownloadManager;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat screen's actions as the program runs them, against the backend stand-in: the message
 * actions sheet (copy, reply, edit, delete), swipe-to-reply, ending the chat with its rating and
 * feedback, reopening it, and a picked file's upload and download.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenActionsTest {

    private PluginHarness app;
    private ChatBackendServer server;
    private ActivityController<ChatActivity> screen;
    private ChatFragment fragment;

    /** A chat on the screen: the visitor asked "Hello", Olivia joined and answered, the screen shows both. */
    @Before
    public void openAnsweredChat() throws Exception {
        app = new PluginHarness(ChatBackendServer.DEFAULT_DATA_FILE.toString());
        // waitFor gives up after this many milliseconds, so every wait in these tests lasts at
        // most 10 s.
        app.timeoutMillis = 10000;
        Application application = app.application;
        server = app.server;
        // Turned on before the chat starts, so an ended chat shows its reopen bar. The end and
        // reopen tests check that bar.
        ZohoSalesIQ.Chat.setVisibility(ChatComponent.reopen, true);
        Map<String, Object> question = new HashMap<>();
        question.put("question", "Hello");
        // Starting the chat through the plugin launches the chat activity; the next line builds
        // that launched intent.
        app.call("belvovia_chat/chat", "startNewChat", question);
        screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        // The chat screen is the fragment placed in the activity's content frame.
        fragment = (ChatFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        server.operator().join(null, null);
        server.operator().say(null, "Hi, I am Olivia");
        // Called before chat() reads the stored chat, whose ids the transcript sync below needs.
        app.call("belvovia_chat", "getChats", null);
        SalesIQChat chat = chat();
        // Pulls the server's transcript into the screen's list and scrolls to the bottom. The
        // operator's lines only appear after such a sync.
        fragment.getChatViewModel().syncMessagesTranscript(chat.getConvID(), null, chat.getChid(), chat.getConvID(),
                null, null, null, false, false, ScrollTarget.Bottom, null);
        waitFor(() -> row("Hi, I am Olivia") != null && row("Hello") != null);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void longPressOffersTheMessageActionsAndCopyAndReplyRunThem() throws Exception {
        row("Hi, I am Olivia").performLongClick();
        // An operator's message offers only Reply and Copy, in that order. The visitor's own
        // message in the next test offers four actions.
        waitFor(() -> sheetLabels().equals(Arrays.asList("Reply", "Copy")));
        clickSheet("Copy");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("Hi, I am Olivia", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row("Hi, I am Olivia").performLongClick();
        waitFor(() -> sheetLabels().contains("Reply"));
        clickSheet("Reply");
        assertEquals("Reply to: Hi, I am Olivia", ((TextView) screen.get().findViewById(R.id.chat_edit_message_text)).getText().toString());
        // Twelve more messages between the answered one and the reply.
        for (int i = 1; i <= 12; i++) {
            server.operator().say(null, "Line " + i);
        }
        fragment.getChatViewModel().syncMessagesTranscript(chat().getConvID(), null, chat().getChid(), chat().getConvID(),
                null, null, null, false, false, ScrollTarget.Bottom, null);
        waitFor(() -> message("Line 12") != null);
        send("Order 1234");
        // The reply counts as sent only once its status turns Sent. Then its replyTo and the
        // hidden reply bar are checked.
        waitFor(() -> message("Order 1234") != null && message("Order 1234").getStatus() == Message.d_2.Sent);
        assertEquals("Hi, I am Olivia", message("Order 1234").getReplyTo().getContent());
        assertEquals(View.GONE, screen.get().findViewById(R.id.chat_edit_message).getVisibility());
        // The reply's row shows what it answers, a tap there scrolls to it; the server keeps its uid.
        assertEquals(message("Hi, I am Olivia").getUniqueID(), serverMessage("Order 1234", "reply_to"));
        TextView answered = row("Order 1234").findViewById(R.id.chat_message_reply);
        assertTrue(answered.getText().toString().endsWith(": Hi, I am Olivia"));
        // The answered message just above the shown rows: the list shows the one after it first.
        fragment.layoutManager.scrollToPositionWithOffset(fragment.messageAdapter.messages.indexOf(message("Hi, I am Olivia")) + 1, 0);
        waitFor(() -> row("Hi, I am Olivia") == null && row("Line 1") != null);
        answered.performClick();
        waitFor(() -> row("Hi, I am Olivia") != null);
        // The first item of the screen's list model is now a message that replies to the greeting.
        assertEquals("Hi, I am Olivia", ((MessageHolder) fragment.uiLazy.getValue().getList().get(0)).message.getReplyTo().getContent());

        // The device turns with the sheet shown: the screen is made again, the sheet with it.
        row("Hi, I am Olivia").performLongClick();
        waitFor(() -> sheetLabels().contains("Reply"));
        // Recreates the activity while the sheet is shown. The test passes if that recreation
        // completes without an exception.
        screen.recreate();
    }

    @Test
    public void theVisitorsOwnMessageIsEditedAndDeletedAtTheServer() throws Exception {
        row("Hello").performLongClick();
        // The visitor's own message offers all four actions, checked in this exact order.
        waitFor(() -> sheetLabels().equals(Arrays.asList("Reply", "Edit", "Copy", "Delete")));
        clickSheet("Edit");
        EditText input = screen.get().findViewById(R.id.chat_message_input);
        assertEquals("Hello", input.getText().toString());
        send("Hello there");
        // The edit is done when the server's message text reads the new words and a row shows
        // them. The local message is then flagged as edited.
        waitFor(() -> "Hello there".equals(serverMessage("Hello there", "msg")) && row("Hello there") != null);
        Message edited = message("Hello there");
        assertTrue(edited.isEdited());

        row("Hello there").performLongClick();
        waitFor(() -> sheetLabels().contains("Delete"));
        clickSheet("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's first message gains an "isdeleted" key, and the screen's copy with the same
        // id turns deleted. Its row then shows the deleted placeholder text.
        waitFor(() -> serverMessages().get(0).getAsJsonObject().has("isdeleted") && fragment.messageAdapter.messages.stream()
                .anyMatch(m -> m != null && m.getId().equals(edited.getId()) && Boolean.TRUE.equals(m.isDeleted())));
        waitFor(() -> row("This message was deleted") != null);
    }

    @Test
    public void swipingAMessageRightRepliesToIt() throws Exception {
        // The screen hears that the chat is open (the live updates' part).
        fragment.chat = chat();
        fragment.updateChatStatus();
        View row = row("Hi, I am Olivia");
        View window = row.getRootView();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch starts 10 pixels inside the row's left edge, at its vertical middle.
        float x = at[0] + 10f;
        float y = at[1] + row.getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 7% of the window width each, with 20 ms between them. In a 1000-pixel
        // window each move adds 70 pixels, and the lift comes 700 pixels to the right of the
        // start.
        for (int step = 1; step <= 10; step++) {
            PluginHarness.idle(20);
            touch(window, MotionEvent.ACTION_MOVE, x + window.getWidth() * 0.07f * step, y);
        }
        touch(window, MotionEvent.ACTION_UP, x + window.getWidth() * 0.7f, y);
        // The swipe succeeded once the view model holds a reply target. The reply bar then names
        // the swiped message.
        waitFor(() -> fragment.getChatViewModel().getReplyMessageUId().getValue() != null);
        assertEquals("Reply to: Hi, I am Olivia", ((TextView) screen.get().findViewById(R.id.chat_edit_message_text)).getText().toString());
    }

    @Test
    public void endingTheChatFromTheScreenClosesItAndTheRatingAndFeedbackReachTheServer() throws Exception {
        moreOption(R.id.chat_option_end_chat).performClick();
        // Waits until the server and the stored chat both report state 4 and the feedback dialog
        // with its input is shown.
        waitFor(() -> conversation().getAsJsonObject("chat_status").get("state").getAsInt() == 4 && chat().getStatus() == 4
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.feedback_input) != null);
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.feedback_rating_happy).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("Quick and kind");
        ((AlertDialog) feedback).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> conversation().has("rating"));
        assertEquals("happy", conversation().get("rating").getAsString());
        assertEquals("Quick and kind", conversation().get("feedback").getAsString());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.chat_reopen).getVisibility());
        // After the end, the reopen bar is shown and the input is disabled.
        assertTrue(!screen.get().findViewById(R.id.chat_message_input).isEnabled());
        // The rating row shows the rating, the comment and the response; a tap rates again.
        waitFor(() -> row("Happy") != null);
        // The rating row's text is the comment, then a newline, then the response line.
        assertEquals("Quick and kind\nThank you for your rating and comments.",
                ((TextView) row("Happy").findViewById(R.id.chat_message_text)).getText().toString());
        row("Happy").findViewById(R.id.chat_message_rating).performClick();
        // A tap on the rating opens a new feedback dialog, different from the first one.
        waitFor(() -> ShadowDialog.getLatestDialog() != feedback && ShadowDialog.getLatestDialog().findViewById(R.id.feedback_input) != null);
    }

    @Test
    public void aCardsAnswerShowsItsTextAndSendsWhatItStandsForUnderItsOwnId() throws Exception {
        String helloId = message("Hello").getId();
        // The shown text and the sent value differ. The server keeps the shown text as the message
        // and "secret" under responded_message.value.
        fragment.sendTextMessage("********", Message.e_2.WidgetInputName, "secret", null);
        waitFor(() -> serverMessage("********") != null);
        assertEquals("secret", serverMessage("********").getAsJsonObject("responded_message").get("value").getAsString());
        // An option's id goes with the answer; it is not the answer's id, which would replace "Hello".
        fragment.sendTextMessage("Blue", Message.e_2.WidgetSingleSelection, "Blue", helloId);
        waitFor(() -> serverMessage("Blue") != null && row("Blue") != null);
        assertEquals(helloId, serverMessage("Blue").getAsJsonObject("responded_message").get("id").getAsString());
        // The "Hello" message is still in the list, so the option id did not become the answer's
        // own id.
        assertTrue(row("********") != null && message("Hello") != null);
    }

    @Test
    public void anEndedChatIsReopenedFromItsBarOrWhenItsScreenOpensToReopenIt() throws Exception {
        moreOption(R.id.chat_option_end_chat).performClick();
        waitFor(() -> chat().getStatus() == 4 && screen.get().findViewById(R.id.chat_reopen).getVisibility() == View.VISIBLE);
        // The bar's button reopens the chat. The server and the stored chat both go to state 1,
        // the bar hides and the input is enabled again.
        screen.get().findViewById(R.id.chat_reopen_button).performClick();
        waitFor(() -> conversation().getAsJsonObject("chat_status").get("state").getAsInt() == 1 && chat().getStatus() == 1);
        assertEquals(View.GONE, screen.get().findViewById(R.id.chat_reopen).getVisibility());
        assertTrue(screen.get().findViewById(R.id.chat_message_input).isEnabled());

        moreOption(R.id.chat_option_end_chat).performClick();
        waitFor(() -> chat().getStatus() == 4);
        // A new chat screen opened with should_reopen_chat reopens the ended chat on its own
        // during setup, with no tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chid", chat().getChid()).putExtra("acknowledgement_key", chat().getConvID())
                .putExtra("should_reopen_chat", true);
        Robolectric.buildActivity(ChatActivity.class, intent).setup();
        waitFor(() -> conversation().getAsJsonObject("chat_status").get("state").getAsInt() == 1 && chat().getStatus() == 1);
    }

    @Test
    public void aPickedFileIsPreviewedUploadedAndDownloadedAgain() throws Exception {
        moreOption(R.id.chat_option_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen.get()).getNextStartedActivityForResult();
        // The file option opens a chooser; its result is delivered below as if a file had been
        // picked.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared_images/notes.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "Receipt of order 1234".getBytes(StandardCharsets.UTF_8));
        // The file lies under the cache's shared_images folder, and this authority turns it into a
        // content uri for the picker result.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.belvovia.app.livechat.fileprovider", file);
        shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The file preview opens in its own window, outside the activity's views, so window() is
        // needed to find it.
        waitFor(() -> window(R.id.close_button) != null);
        window(R.id.close_button).performClick();
        waitFor(() -> message("notes.txt") != null && message("notes.txt").getStatus() == Message.d_2.Sent);
        Message sent = message("notes.txt");
        assertEquals(Message.e_2.File, sent.getMessageType());
        // 21 is the byte length of "Receipt of order 1234" in UTF-8: 7 + 1 + 2 + 1 + 5 + 1 + 4.
        assertEquals(21L, sent.getAttachment().getSize());
        JsonObject stored = serverMessage("notes.txt");
        assertEquals(sent.getAttachment().getUrl(), stored.getAsJsonObject("msg").get("url").getAsString());

        // Downloads the sent attachment, with a request built from the chat and the attachment,
        // into the files folder as "downloaded.txt". The download completes when the message's
        // localFilePath points there.
        DownloadManager.getInstance().download(sent.getChatId(), sent.getId(),
                chat.ui.BaseMessageViewHolder.createAttachmentRequest(chat(), sent.getAttachment()), "downloaded.txt", 21L);
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloaded.txt");
        waitFor(() -> message("notes.txt").getExtras().getLocalFilePath().equals(downloaded.getAbsolutePath()));
        assertEquals("Receipt of order 1234", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    /** A close the server refuses as already ended still leaves the chat ended; an upload to it fails. */
    @Test
    public void aChatTheServerAlreadyEndedEndsOnTheScreenAndTakesNoFile() throws Exception {
        // The server's side ends the chat first. Ending from the screen must still leave the
        // stored chat at state 4.
        server.operator().end(null);
        moreOption(R.id.chat_option_end_chat).performClick();
        waitFor(() -> chat().getStatus() == 4);

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "late.txt");
        Files.write(file.toPath(), "late".getBytes(StandardCharsets.UTF_8));
        // Uploads a 4-byte file into the ended chat. The message it creates must end with a
        // Failure status.
        fragment.uploadFile(null, file, "text/plain", 4L, "late.txt", 1000L);
        waitFor(() -> message("late.txt") != null && message("late.txt").getStatus() == Message.d_2.Failure);
    }

    private SalesIQChat chat() {
        // Reads the stored chat again on each call, so a test sees status changes made after
        // setup.
        return LiveChatUtil.getChatFromConvID(fragment.conversationId);
    }

    /** The conversation as the server holds it. */
    private JsonObject conversation() {
        // The server keeps each conversation under the visitor id of the chat.
        return app.get("conversations/" + chat().getVisitorid()).getAsJsonObject();
    }

    private JsonArray serverMessages() {
        return app.get("conversations/" + chat().getVisitorid() + "/messages").getAsJsonArray();
    }

    /** The server's message whose text (or file name) is text, or the value of its key. */
    private JsonObject serverMessage(String text) {
        for (JsonElement element : serverMessages()) {
            JsonElement msg = element.getAsJsonObject().get("msg");
            // A file message keeps an object as "msg" and is matched by its "file_name"; other
            // messages are matched by their text. A null or JSON-null "msg" is skipped, and the
            // first match wins.
            if (msg != null && !msg.isJsonNull() && (msg.isJsonObject() ? msg.getAsJsonObject().get("file_name").getAsString() : msg.getAsString()).equals(text)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private String serverMessage(String text, String key) {
        JsonObject message = serverMessage(text);
        return message == null ? null : message.get(key).getAsString();
    }

    /** The stored message of the screen with that text, as the list shows it. */
    private Message message(String text) {
        // Loops over a copy of the adapter's list, which other threads update while the test runs.
        // Null entries are skipped.
        for (Message message : new ArrayList<>(fragment.messageAdapter.messages)) {
            if (message != null && text.equals(message.getContent())) {
                return message;
            }
        }
        return null;
    }

    /** The message list's row that shows the text. */
    private View row(String text) {
        // Only the RecyclerView's current children are searched. A message scrolled out of view
        // therefore has no row.
        ViewGroup list = fragment.chatViewHolder.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches depth first for a TextView whose full text equals the given text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The labels of the message actions sheet while it is shown. */
    private List<String> sheetLabels() {
        List<String> labels = new ArrayList<>();
        // Empty while the sheet has no view or is not added, so a waitFor keeps polling. Labels
        // come in list order, so an equality check also checks the order.
        View sheet = fragment.getMessageActionsController().getView();
        if (sheet != null && fragment.getMessageActionsController().isAdded()) {
            ViewGroup list = sheet.findViewById(R.id.message_actions_list);
            for (int i = 0; i < list.getChildCount(); i++) {
                labels.add(((TextView) list.getChildAt(i).findViewById(R.id.message_action_label)).getText().toString());
            }
        }
        return labels;
    }

    private void clickSheet(String label) {
        ((View) find(fragment.getMessageActionsController().getView(), label).getParent()).performClick();
        PluginHarness.idle(20);
    }

    private View moreOption(int id) {
        // Opens the more-options menu and returns the view with that id from the latest shown
        // dialog.
        screen.get().findViewById(R.id.chat_more_options).performClick();
        PluginHarness.idle(20);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void send(String text) {
        ((EditText) screen.get().findViewById(R.id.chat_message_input)).setText(text);
        screen.get().findViewById(R.id.chat_send_button).performClick();
    }

    /** The view with that id in a window over the screen (the file preview is one). */
    @SuppressWarnings("unchecked")
    private static View window(int id) {
        try {
            // Reads WindowManagerGlobal's list of root views by reflection, which also holds
            // windows outside the activity. The list is copied before the loop, and reflective
            // failures become an IllegalStateException.
            Class<?> type = Class.forName("android.view.WindowManagerGlobal");
            Field views = type.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(type.getMethod("getInstance").invoke(null)))) {
                if (root.findViewById(id) != null) {
                    return root.findViewById(id);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void touch(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The event is dispatched to
        // the root view, then recycled.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the main looper and the other threads work until the condition holds (at most 10 s). */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails the test with this message if the harness times out before the condition holds.
        assertTrue("condition not met in time", app.await(condition));
    }
}
