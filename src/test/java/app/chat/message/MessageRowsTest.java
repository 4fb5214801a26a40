/*
 * Robolectric tests of the chat list's row adapter, MessageContentRenderer. setUp hosts a
 * RecordingScreen fragment in a bare AppCompat activity and builds the adapter on it. Most tests
 * then make a message, either with the message helper or from JSON through Gson, get a holder from
 * row(), which uses the adapter's own view-type mapping, and bind it. They check the views, the
 * sends the screen recorded, or values the adapter and stores keep. Only the client-action test
 * touches shared static state: it adds a name to ClientActionRegistry and removes it again in a
 * finally block.
 */
package app.chat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.ui.ChatFragment;
import app.notification.ChatNotification;
import app.notification.ClientActionRegistry;
import app.widget.ActionStore;
import chat.ui.ActionButtonViewHolder;
import chat.ui.AudioMessageView;
import chat.ui.BaseMessageViewHolder;
import com.belvovia.plugin.PluginHarness;
import chat.ui.CardElementsHolder;
import chat.ui.DisplayCardHolder2;
import chat.ui.EmailInputMessageViewHolder;
import chat.ui.FileMessageHolder;
import chat.ui.LabelHolder;
import chat.ui.PhoneInputHolder;
import chat.ui.RatingViewHolder;
import chat.ui.TextInputMessageViewHolder;
import chat.ui.WidgetInputViewHolder;
import chat.ui.WidgetOptionsViewHolder;
import viewholder.ChatViewHolder;

import com.google.gson.Gson;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat list's rows: which holder draws a message, an image row's tap, and the e-mail card's check. */
@RunWith(RobolectricTestRunner.class)
public class MessageRowsTest {

    /** The chat screen without its views; it keeps what the rows send. */
    public static class RecordingScreen extends ChatFragment {
        /**
         * Each sendMessage call appends "type: text". A test can then compare the list's toString
         * with one bracketed entry per send.
         */
        final List<String> sent = new ArrayList<>();

        /**
         * Returning null leaves the screen without views. A test whose row needs the chat layout
         * has to fill chatViewHolder itself, as the image test does.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }

        /**
         * Records the type name and the shown text instead of sending. This lets tests check
         * exactly what a row submitted.
         */
        @Override
        public void sendMessage(CharSequence text, Message.e_2 type, String content, String id) {
            sent.add(type + ": " + text);
        }
    }

    private RecordingScreen screen;
    private MessageContentRenderer adapter;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // A plain activity is enough to host the fragment. The AppCompat theme lets the rows'
        // AppCompat-based layouts inflate.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        screen = new RecordingScreen();
        // commitNow attaches the fragment at once, so requireContext and getString work before the
        // adapter is built on it.
        activity.getSupportFragmentManager().beginTransaction().add(screen, "chat").commitNow();
        adapter = new MessageContentRenderer(screen);
        // Used only as the parent that onCreateViewHolder inflates into; nothing is ever added to
        // it.
        parent = new FrameLayout(activity);
    }

    /**
     * Every message gets the same fixed ids, a Sent status and times of 1. A null metaJson leaves
     * the meta null, while "{}" gives an empty meta. The tests rely on the difference: a star
     * rating with "{}" gets RatingViewHolder, but with null meta it is a text row.
     */
    private static Message message(Message.e_2 type, String metaJson, String text) {
        Message.Meta meta = metaJson == null ? null : new Gson().fromJson(metaJson, Message.Meta.class);
        return Message.Companion.a("ack", "visitor", "chid", type, Message.d_2.Sent, 1L, text, "operator", 1L, 1L, null, null, meta, null);
    }

    private BaseMessageViewHolder row(Message message) {
        // Creates the holder without binding it, through the same view-type choice the
        // RecyclerView makes.
        return adapter.onCreateViewHolder(parent, MessageContentRenderer.viewTypeOf(message));
    }

    @Test
    public void eachTypeGetsItsRow() {
        assertEquals(BaseMessageViewHolder.class, row(message(Message.e_2.Text, null, "Hi")).getClass());
        assertEquals(FileMessageHolder.class, row(message(Message.e_2.Image, null, null)).getClass());
        assertEquals(WidgetOptionsViewHolder.class, row(message(Message.e_2.WidgetSingleSelection, "{}", "Pick")).getClass());
        // Input cards are split by their type. An input_card with no type gets the text input row,
        // while the "password" type in the next line gets WidgetInputViewHolder.
        assertEquals(TextInputMessageViewHolder.class, row(message(Message.e_2.WidgetInputName, "{\"input_card\": {}}", "Name?")).getClass());
        assertEquals(WidgetInputViewHolder.class, row(message(Message.e_2.WidgetInputName, "{\"input_card\": {\"type\": \"password\"}}", "Password?")).getClass());
        assertEquals(EmailInputMessageViewHolder.class, row(message(Message.e_2.WidgetInputEmail, "{}", "Email?")).getClass());
        assertEquals(RatingViewHolder.class, row(message(Message.e_2.WidgetStarRating, "{}", "Rate")).getClass());
        // Text messages with a display_card are split by its content: elements give
        // CardElementsHolder, and phrases give DisplayCardHolder2, two lines below.
        assertEquals(CardElementsHolder.class, row(message(Message.e_2.Text, "{\"display_card\": {\"elements\": [{\"title\": \"Single\"}]}}", "Rooms")).getClass());
        // Built through Gson because the factory helper cannot set infoMessage. An info message in
        // EndChat mode is drawn as a label row.
        Message info = new Gson().fromJson("{\"chatId\": \"chid\", \"messageType\": \"Text\", \"status\": \"Sent\", \"id\": \"3\","
                + " \"uniqueID\": \"3\", \"infoMessage\": {\"mode\": \"EndChat\"}}", Message.class);
        assertEquals(LabelHolder.class, row(info).getClass());
        assertEquals(DisplayCardHolder2.class, row(message(Message.e_2.Text, "{\"display_card\": {\"phrases\": [{\"text\": \"Sales\"}]}}", "More?")).getClass());
    }

    @Test
    public void theVisitorsAnswerToACardIsATextRowAndOnlyTheLastMessageIsMarkedLast() {
        // The visitor's own answer is right-aligned and carries plain content. It maps to a text
        // row although its type is a selection card.
        Message answer = new Gson().fromJson("{\"chatId\": \"chid\", \"messageType\": \"WidgetSingleSelection\", \"status\": \"Sent\","
                + " \"id\": \"2\", \"uniqueID\": \"2\", \"content\": \"Blue\", \"isRightAligned\": true}", Message.class);
        assertEquals(MessageContentRenderer.TYPE_TEXT, MessageContentRenderer.viewTypeOf(answer));
        assertEquals(MessageContentRenderer.TYPE_TEXT, MessageContentRenderer.viewTypeOf(message(Message.e_2.WidgetStarRating, null, "4")));

        List<Message> list = new ArrayList<>();
        list.add(message(Message.e_2.Text, null, "first"));
        list.add(message(Message.e_2.Text, null, "second"));
        // Two messages go in; afterwards the first reads false and the second true.
        MessageContentRenderer.markLastMessage(list);
        assertTrue(!list.get(0).isLastMessage() && list.get(1).isLastMessage());
    }

    @Test
    public void aWebAddressInARowOpensThroughTheChatsLinkSpan() {
        Message text = message(Message.e_2.WidgetInputName, "{\"input_card\": {}}", "Your site? https://example.com/help");
        // Putting the message at position 0 of the adapter's list lets onBindViewHolder(holder, 0,
        // ...) bind it. The adapter's chat is set before binding.
        adapter.updateMessages(java.util.Collections.singletonList(text));
        adapter.chat = new SalesIQChat("chid", "visitor", 1L, 2, null);
        BaseMessageViewHolder holder = row(text);
        adapter.onBindViewHolder(holder, 0, new ArrayList<>());
        android.text.Spanned shown = (android.text.Spanned) holder.getContentView().getText();
        // Exactly one clickable span is expected over the text, and it carries the address exactly
        // as written in the message.
        app.chat.ui.UrlClickableSpan[] links = shown.getSpans(0, shown.length(), app.chat.ui.UrlClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com/help", links[0].url);
    }

    @Test
    public void anImageOnTheDeviceOpensInTheImageViewer() throws Exception {
        File image = new File(screen.requireContext().getFilesDir(), "flower.png");
        // The file holds 70 bytes, matching the attachment size of 70 below. With localFilePath
        // pointing at it, the row treats the image as already on the device.
        Files.write(image.toPath(), new byte[70]);
        Message message = new Gson().fromJson("{\"chatId\": \"chid\", \"messageType\": \"Image\", \"status\": \"Sent\", \"id\": \"5\","
                + " \"uniqueID\": \"5\", \"attachment\": {\"file_name\": \"flower.png\", \"size\": 70},"
                + " \"extras\": {\"localFilePath\": \"" + image.getAbsolutePath() + "\"}}", Message.class);
        // Filled by hand from the inflated chat layout, since RecordingScreen.onCreateView makes
        // no view.
        screen.chatViewHolder = new ChatViewHolder(LayoutInflater.from(screen.requireContext()).inflate(R.layout.chat_fragment, parent, false));
        FileMessageHolder holder = (FileMessageHolder) row(message);
        holder.bind(new SalesIQChat("chid", "visitor", 1L, 2, null), message);
        // No spinner or download button is left over the image for a tap to hit.
        assertEquals(View.GONE, holder.progressView.getVisibility());
        assertEquals(View.GONE, holder.downloadLayout.getVisibility());

        // The tap must start the image viewer activity, with the file's absolute path under
        // "file_path".
        holder.imageView.performClick();
        Intent opened = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertEquals(MobilistenImageViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), opened.getStringExtra("file_path"));
    }

    @Test
    public void theEmailCardSendsOnlyAnAddressAndShowsItsOwnErrorElse() {
        SalesIQChat chat = new SalesIQChat("chid", "visitor", 1L, 2, null);
        // MessageRows.asLast marks the card as the list's last message before it is bound; the
        // phone card test does the same.
        Message card = MessageRows.asLast(message(Message.e_2.WidgetInputEmail, "{\"input_card\": {\"placeholder\": \"Email\"}}", "Email?"));
        EmailInputMessageViewHolder holder = (EmailInputMessageViewHolder) row(card);
        holder.bind(chat, card);

        // An address with nothing after the "@" shows the SDK's invalid-address text and records
        // no send.
        holder.inputField.setText("olivia@");
        holder.submitLayout.performClick();
        assertEquals(View.VISIBLE, holder.errorView.getVisibility());
        assertEquals(screen.getString(R.string.livechat_invalid_email_address), holder.errorView.getText().toString());
        assertTrue(screen.sent.isEmpty());

        // Typing new text hides the error before any submit. The surrounding spaces are trimmed
        // from what is sent.
        holder.inputField.setText(" olivia@example.com ");
        assertEquals(View.GONE, holder.errorView.getVisibility());
        holder.submitLayout.performClick();
        assertEquals("[WidgetInputEmail: olivia@example.com]", screen.sent.toString());

        // When the card's meta lists its own error, the first entry of that list replaces the
        // default invalid-address text.
        Message named = MessageRows.asLast(message(Message.e_2.WidgetInputEmail, "{\"input_card\": {\"error\": [\"Not an address\"]}}", "Email?"));
        holder.bind(chat, named);
        holder.submitLayout.performClick();
        assertEquals("Not an address", holder.errorView.getText().toString());
    }

    @Test
    public void thePhoneCardKeepsTheDialCodeItsNumberCameWith() {
        // The stored value "+15551234567" comes with dial code "+1". The field then shows
        // "5551234567", and the adapter keeps "+1" under "ccode" for the submit.
        Message card = MessageRows.asLast(message(Message.e_2.WidgetInputTelephone,
                "{\"input_card\": {\"value\": \"+15551234567\", \"country_code\": \"+1\"}}", "Your phone number?"));
        PhoneInputHolder holder = (PhoneInputHolder) row(card);
        holder.bind(new SalesIQChat("chid", "visitor", 1L, 2, null), card);
        assertEquals("5551234567", holder.phoneEditText.getText().toString());
        // What the card's submit sends: the shown dial code with the number.
        assertEquals("+1", adapter.inputValues.get("ccode"));
    }

    @Test
    public void aTappedClipOnTheDeviceShowsItsPauseButton() throws Exception {
        File clip = new File(screen.requireContext().getFilesDir(), "note.mp3");
        // The file holds 40 bytes, matching both the attachment size and localFileSize.
        // mediaDuration is set to 3000.
        Files.write(clip.toPath(), new byte[40]);
        Message message = new Gson().fromJson("{\"chatId\": \"chid\", \"messageType\": \"Audio\", \"status\": \"Sent\", \"id\": \"6\","
                + " \"uniqueID\": \"6\", \"attachment\": {\"file_name\": \"note.mp3\", \"size\": 40},"
                + " \"extras\": {\"localFilePath\": \"" + clip.getAbsolutePath() + "\", \"localFileSize\": 40, \"mediaDuration\": 3000}}", Message.class);
        AudioMessageView holder = (AudioMessageView) row(message);
        holder.bind(new SalesIQChat("chid", "visitor", 1L, 2, null), message);
        holder.mediaContainer.performClick();
        // The drawables are compared by fill colour, not by identity. After the tap, the play icon
        // must carry the colour of the pause drawable.
        assertEquals(((GradientDrawable) holder.getPauseDrawable(false, false)).getColor(),
                ((GradientDrawable) holder.playIcon.getDrawable()).getColor());
    }

    @Test
    public void aCarouselsClientActionGoesToTheAppForTheElementOnScreenAndItsAnswerIsStored() throws Exception {
        // Registering the action name before the card is bound lets its client_action button reach
        // the app. The finally block takes the name out again.
        ClientActionRegistry.registeredNames.add("open_pricing");
        try (PluginHarness app = new PluginHarness().started()) {
            Message card = message(Message.e_2.Text, "{\"display_card\": {\"elements\": [{\"id\": \"basic\"}, {\"id\": \"pro\"}], \"actions\":"
                    + " [{\"type\": \"client_action\", \"client_action_name\": \"open_pricing\", \"label\": \"See the plans\", \"name\": \"plans\"}]}}", "Plans");
            CardElementsHolder holder = (CardElementsHolder) row(card);
            holder.bind(new SalesIQChat("chid", "visitor", 1L, 2, null), card);
            // Moves the carousel to its second element. The app call must then carry "pro", not
            // "basic".
            holder.slidePosition = 1;
            // The action button is created and bound at position 0 of the card's own action
            // adapter, as the list would do.
            ActionButtonViewHolder button = (ActionButtonViewHolder) holder.actionAdapter.onCreateViewHolder(holder.actionsView, 0);
            holder.actionAdapter.onBindViewHolder(button, 0);
            button.buttonLayout.performClick();
            // Waits until the harness has received a call to the app's side for the clicked
            // action.
            assertTrue(app.await(() -> !app.dartCalls.isEmpty()));
            assertEquals("pro", app.dartCalls.get(0).argument("elementID"));

            // The app answers on the chat channel with the call's own id.
            app.send("belvovia_chat", "completeCustomAction", PluginHarness.map("id", app.dartCalls.get(0).argument("id")));
            Object stored = null;
            // Each store entry is a Hashtable keyed by message id. The first entry holding the
            // card's id is kept, and its imagePath must read "success".
            for (Object entry : ActionStore.entries) {
                stored = stored != null ? stored : ((Hashtable<?, ?>) entry).get(card.getId());
            }
            assertEquals("success", ((ChatNotification) stored).imagePath);
        } finally {
            ClientActionRegistry.registeredNames.remove("open_pricing");
        }
    }
}
