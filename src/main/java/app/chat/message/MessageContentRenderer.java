/*
 * Turns the chat's message list into RecyclerView rows. updateMessages copies the view model's
 * list, marks its newest real message as last, and refreshes the stored chat. It then diffs the
 * new list against the previous one, so only changed rows redraw. Each row's view type comes from
 * viewTypeOf. It checks typing and info first, then the visitor's answers, then attachment types,
 * widget types and finally the display card. Holders are built by MessageRows and bound with the
 * freshest chat. After binding, plain web link spans are swapped for in-chat ones, and a failed
 * visitor message gets its retry notice. The static helpers format and linkify a row's text.
 */
package app.chat.message;

import text.TextSanitizer;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatFragment;
import chat.ui.BaseMessageViewHolder;
import chat.ui.MessageTypeSwitchMaps;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The chat screen's message list adapter. ChatFragment builds it in onViewCreated and sets it on
 * its RecyclerView; it holds the messages of the chat view model in the order the list shows them
 * (the view model's positions, see ChatViewModel.getMessagePositionUID, index this list too).
 * A long press on a row opens the fragment's message actions (MessageLongClickListener); link taps
 * in a row reach it through the text's link handler (TaskRunnable's default kind).
 */
public final class MessageContentRenderer extends RecyclerView.Adapter<BaseMessageViewHolder> {

    /**
     * Width of the display in pixels, taken when the adapter is built. LazyValueSupplier kind 1
     * derives the widest message bubble from it.
     */
    public static int displayWidth;

    /** The chat screen that shows this list; its chat is handed to each row's bind. */
    public final ChatFragment fragment;

    /** The rows of the list; a null entry is a row without a message. */
    public List<Message> messages;

    /**
     * What the visitor typed in the open input card ("value", and "ccode" for a phone card), kept
     * here so it survives the card's rebinding; null before the first edit and after a submit.
     */
    public Hashtable<String, String> inputValues;

    /** The chat as stored when the list last changed (its status decides which cards are open). */
    public SalesIQChat chat;

    public MessageContentRenderer(ChatFragment fragment) {
        this.fragment = fragment;
        this.messages = new ArrayList<>();
        // Static, so every adapter built overwrites it and the last one wins.
        displayWidth = fragment.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Takes the view model's new message list. Only the rows that MessageDiffCallback finds
     * changed are redrawn, with its payloads (status, edit, comment, last-message changes).
     */
    public final void updateMessages(List<? extends Message> newMessages) {
        // A copy, so marking the last message never changes the caller's list; null gives an empty
        // list.
        ArrayList<Message> newList = newMessages != null ? new ArrayList<>(newMessages) : new ArrayList<>();
        // Runs before the diff, so a change in which message is last reaches the diff as a changed
        // row.
        markLastMessage(newList);
        SalesIQChat shown = this.fragment.chat;
        // Re-reads the chat from storage by its id. If the fragment has no chat or no id, or
        // nothing is stored, the fragment's own chat is used.
        SalesIQChat stored = shown != null && shown.getChid() != null ? LiveChatUtil.getChat(shown.getChid()) : null;
        this.chat = stored != null ? stored : shown;
        // The diff compares the old list, still held in messages, with the new one, so messages
        // must be replaced only after it.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(this.messages, newList));
        this.messages = newList;
        // Dispatched after the swap, so the rebinds it triggers read the new list.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * The chat's newest message (the list's last) is marked as the last one: only it offers its
     * input card, options or suggestions.
     */
    static void markLastMessage(List<Message> list) {
        // Walks from the end, skipping nulls and typing rows. For example, [m1, m2, typing] marks
        // m2; an empty list, or one of only typing rows, marks nothing.
        for (int i = list.size() - 1; i >= 0; i--) {
            Message message = list.get(i);
            if (message != null && !message.isTyping()) {
                // An already-marked message keeps its slot unchanged; otherwise the slot takes
                // what MessageRows.asLast returns.
                if (!message.isLastMessage()) {
                    list.set(i, MessageRows.asLast(message));
                }
                // Stops at the newest real message; earlier messages are not touched here.
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    /** View types of the rows: one per holder (the option rows by their selection kind). */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SUGGESTIONS = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_SINGLE_SELECTION = 3;
    public static final int TYPE_MULTI_SELECTION = 4;
    public static final int TYPE_INPUT_TEXT = 5;
    public static final int TYPE_INPUT_PASSWORD = 6;
    public static final int TYPE_INPUT_EMAIL = 7;
    public static final int TYPE_INPUT_PHONE = 8;
    public static final int TYPE_STAR_RATING = 9;
    public static final int TYPE_SLIDER = 10;
    public static final int TYPE_RANGE_SLIDER = 11;
    public static final int TYPE_DROPDOWN = 12;
    public static final int TYPE_FILE_UPLOAD = 13;
    public static final int TYPE_TYPING = 14;
    public static final int TYPE_FILE = 15;
    public static final int TYPE_AUDIO = 16;
    public static final int TYPE_ARTICLE = 17;
    public static final int TYPE_PICKER = 18;
    public static final int TYPE_DISPLAY_CARD = 19;
    public static final int TYPE_CAROUSEL = 20;
    public static final int TYPE_PHRASES = 21;
    public static final int TYPE_LINKS = 22;
    public static final int TYPE_INFO = 23;

    /**
     * The kind of a message's row: the typing dots, an info line (a join, transfer, end ...), the
     * loader of older messages, or a message of its own type.
     */
    public static MessageItemType itemTypeOf(Message message) {
        // Typing is checked first, so a typing message that also has an info part is still a
        // typing row.
        if (message.isTyping()) {
            return MessageItemType.Typing;
        }
        if (message.getInfoMessage() != null) {
            return MessageItemType.Info;
        }
        // For example, a LoadMore message gives Loading, and a plain operator text gives Default.
        return message.getMessageType() == Message.e_2.LoadMore ? MessageItemType.Loading : MessageItemType.Default;
    }

    /**
     * The row a message is drawn with (by its item type, ChatMainRunnable's map, then by its type,
     * MessageTypeSwitchMaps' map for the attachments and articles): a typing message shows the
     * typing dots, an info message its line, each widget type that carries its card (meta)
     * its input card (a name card whose input card is of type "password" the password card), an
     * image or video its picture; the visitor's answer to a card (its own, or a widget message
     * without meta) is a text row, and any other
     * message is drawn by its display card (cardTypeOf).
     */
    public static int viewTypeOf(Message message) {
        // A null row gets -1, a value outside every TYPE_ constant.
        if (message == null) {
            return -1;
        }
        // Only the info and typing kinds return here; the loader and plain messages fall through
        // to the type checks.
        switch (ChatMainRunnable.$SwitchMap$app$chat$message$MessageItemType[itemTypeOf(message).ordinal()]) {
            case 1:
                return TYPE_INFO;
            case 2:
                return TYPE_TYPING;
            default:
                break;
        }
        // A widget-type message sent by the visitor, or one without card data, is the visitor's
        // answer and is shown as plain text. For example, a right-aligned WidgetSlider reply
        // becomes TYPE_TEXT.
        if ((message.isRightAligned() || message.getMeta() == null) && message.getMessageType().name().startsWith("Widget")) {
            return TYPE_TEXT;
        }
        // Attachment and article types are matched through MessageTypeSwitchMaps; every other type
        // falls through to the widget switch.
        switch (MessageTypeSwitchMaps.$SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$MessageType[message.getMessageType().ordinal()]) {
            case 1:
            case 2:
                return TYPE_IMAGE;
            case 3:
                return TYPE_AUDIO;
            case 4:
                return TYPE_FILE;
            case 5:
                return TYPE_ARTICLE;
            default:
                break;
        }
        // Any widget message that reaches this switch has meta and is not right-aligned, as the
        // check above returned for the rest.
        switch (message.getMessageType()) {
            case WidgetSuggestions:
                return TYPE_SUGGESTIONS;
            case WidgetSingleSelection:
                return TYPE_SINGLE_SELECTION;
            case WidgetMultiSelect:
                return TYPE_MULTI_SELECTION;
            case WidgetInputName:
                Message.Meta meta = message.getMeta();
                // The comparison ignores case, so an input card typed PASSWORD also gets the
                // password row; a missing meta or input card gives the text input.
                boolean password = meta != null && meta.getInputCard() != null && "password".equalsIgnoreCase(meta.getInputCard().getType());
                return password ? TYPE_INPUT_PASSWORD : TYPE_INPUT_TEXT;
            case WidgetInputEmail:
                return TYPE_INPUT_EMAIL;
            case WidgetInputTelephone:
                return TYPE_INPUT_PHONE;
            case WidgetStarRating:
                return TYPE_STAR_RATING;
            case WidgetSlider:
                return TYPE_SLIDER;
            case WidgetRangeSlider:
                return TYPE_RANGE_SLIDER;
            case WidgetInputDropdown:
                return TYPE_DROPDOWN;
            case WidgetFileUpload:
                return TYPE_FILE_UPLOAD;
            case WidgetTimeslots:
            case WidgetRangeCalendar:
                return TYPE_PICKER;
            case WidgetImage:
            case WidgetVideo:
                return TYPE_DISPLAY_CARD;
            default:
                // Non-widget messages, and widget types not listed above, end at the display card
                // check.
                return cardTypeOf(message);
        }
    }

    /**
     * The row of another message (a text from the operator or a bot) by its display card: a card
     * with elements is a carousel, one with phrases offers them to tap, one with links or actions
     * lists them; any other is a text row.
     */
    static int cardTypeOf(Message message) {
        // No meta, no display card, or a visitor's own message gives a text row.
        Message.Meta.DisplayCard card = message.getMeta() != null ? message.getMeta().getDisplayCard() : null;
        if (card == null || message.isRightAligned()) {
            return TYPE_TEXT;
        }
        // Checked in the order elements, phrases, then links or actions; the first non-empty list
        // decides. For example, a card with both phrases and links is TYPE_PHRASES.
        if (card.getElements() != null && !card.getElements().isEmpty()) {
            return TYPE_CAROUSEL;
        }
        if (card.getPhrases() != null && !card.getPhrases().isEmpty()) {
            return TYPE_PHRASES;
        }
        boolean links = card.getLinks() != null && !card.getLinks().isEmpty();
        // Links and actions both give TYPE_LINKS; a card whose four lists are all null or empty is
        // a text row.
        return links || (card.getActions() != null && !card.getActions().isEmpty()) ? TYPE_LINKS : TYPE_TEXT;
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry reaches viewTypeOf and gets -1.
        return viewTypeOf(this.messages.get(position));
    }

    @Override
    public final BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMessageViewHolder holder = MessageRows.create(this, parent, viewType);
        // The chat screen hears the row's own taps (ActionClickListener3).
        holder.eventListener = this.fragment;
        // Set once, when the holder is created; rebinding the holder to another message keeps the
        // same listeners.
        holder.touchListener = this.fragment;
        // The long-press listener receives the adapter and the holder, not a fixed position.
        holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        // Prefers the chat read from storage in updateMessages; before the first update that is
        // null and the fragment's chat is used.
        holder.bind(this.chat != null ? this.chat : this.fragment.chat, this.messages.get(position));
    }

    /**
     * Shows a message's text (or a card's title, subtitle or description) in a row's text view,
     * with its web addresses and e-mail addresses clickable. A null text empties the view.
     * leftAligned tells whether the row is an operator's or bot's message (not the visitor's);
     * notLast is set for every message but the chat's last one. The text is formatted (its
     * *bold*, _italic_, ~strike~ and `code` markup, text.TextSanitizer); on the visitor's side
     * the links keep the text's colour. A deleted message reads "This message was deleted".
     */
    public static void render(TextView textView, String text, Message message, boolean leftAligned, boolean notLast) {
        // A missing view is ignored.
        if (textView == null) {
            return;
        }
        // isDeleted may be null; only an explicit true replaces the text.
        if (message != null && Boolean.TRUE.equals(message.isDeleted())) {
            // The store clears a deleted message's body ('{}'): its row says it was deleted.
            text = textView.getContext().getString(com.zoho.livechat.android.R.string.livechat_chat_deleted_text);
        }
        // The markup is formatted first, and Linkify then works on the text the view already
        // holds.
        textView.setText(text == null ? null : TextSanitizer.getInstance().format(text, null, true));
        // addLinks returns true only when it found a link. Without one, the movement method and
        // link colour keep whatever they were.
        if (text != null && Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            if (!leftAligned) {
                textView.setLinkTextColor(textView.getCurrentTextColor());
            }
        }
    }

    /** render, under the names some rows use. */
    public static void renderContent(TextView textView, String text, Message message, boolean leftAligned, boolean notLast) {
        render(textView, text, message, leftAligned, notLast);
    }

    /**
     * Same arguments and effect as render.
     */
    public static void bindContent(TextView textView, String text, Message message, boolean leftAligned, boolean notLast) {
        render(textView, text, message, leftAligned, notLast);
    }

    /**
     * The web addresses that render made clickable in a row's texts open through the chat screen's
     * link span (UrlClickableSpan: the SDK's openUrl, in the theme's link colour).
     */
    void openLinksInChat(android.view.View view) {
        // Recurses through every child, so text views nested anywhere in a row's layout are
        // covered.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                openLinksInChat(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spannable) {
            android.text.Spannable text = (android.text.Spannable) ((TextView) view).getText();
            for (android.text.style.URLSpan span : text.getSpans(0, text.length(), android.text.style.URLSpan.class)) {
                // Only web links are replaced; e-mail spans start with mailto and keep their
                // default handling.
                if (span.getURL().startsWith("http")) {
                    // The span's range is read before removal, because the span has no position
                    // once it is removed.
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    text.removeSpan(span);
                    // Exclusive on both ends, so text inserted at the link's edges does not extend
                    // the link.
                    text.setSpan(new app.chat.ui.UrlClickableSpan(span.getURL(), this.fragment), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * After the row's own binding (with or without payloads): in a text row, a message of the
     * visitor that could not be sent is marked so under its text, and a tap on the row sends it
     * again (the chat screen's resendMessage).
     */
    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position, List<Object> payloads) {
        // The base version ignores the payloads and runs the full bind above, so every update
        // rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
        // Runs after the bind, because the bind's render is what puts the plain link spans that
        // this replaces.
        openLinksInChat(holder.itemView);
        Message message = this.messages.get(position);
        // Only the visitor's own messages with Failure status count; operator and bot messages
        // never show the notice.
        boolean failed = message != null && message.isRightAligned() && message.getStatus() == Message.d_2.Failure;
        android.view.View notice = holder.itemView.findViewById(com.zoho.livechat.android.R.id.chat_message_failed);
        // Rows whose layout has no notice view keep their padding and click handling.
        if (notice != null) {
            notice.setVisibility(failed ? android.view.View.VISIBLE : android.view.View.GONE);
            // The notice takes the room under the text.
            float density = holder.itemView.getResources().getDisplayMetrics().density;
            // For example, at density 2 a failed row gets 44 px of bottom padding, and any other
            // row 8 px.
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(), (int) ((failed ? 22 : 4) * density));
            // The listener is cleared on rows that have not failed, so a recycled row does not
            // keep a retry tap from its earlier message.
            holder.itemView.setOnClickListener(failed ? v -> this.fragment.resendMessage(message) : null);
        }
    }
}
