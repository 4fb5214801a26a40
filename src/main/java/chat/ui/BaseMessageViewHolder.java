/*
 * Holds the views and state of one chat message row and binds a message into it. bind records the
 * message; bindMessage then records the chat, works out the retry action, renders the text and
 * fills the reply, skip, rating and suggestion parts, in that order. Subclasses add their own
 * parts after calling super. Views are looked up by id on every call, so a part whose id is absent
 * from a row's layout is skipped. Taps go to listener objects that read this row's fields back,
 * and many methods are extra names that forward to a single implementation.
 */
package chat.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.InputType;
import android.text.format.Formatter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import com.google.android.flexbox.FlexboxLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatFragment;
import app.chat.ui.MessageActionHandler;
import chat.messageactions.MessageOperationData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import com.zoho.livechat.android.utils.LiveChatUtil;

import api.ImagePicker;
import dimens.DimenUtils;
import requests.AttachmentRequest;
import theme.ThemeUtils;

/**
 * Base of the chat screen's message rows (the holders of this package extend it). The message
 * list adapter (MessageContentRenderer) binds each row through bind; the base row shows the
 * message text, on the right for the visitor's own messages and on the left for the others.
 */
public class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    /** The message this row shows; set by bind, null before the first bind. */
    public Message currentMessage;

    /** The same message, under the name some rows read it by. */
    public Message boundMessage;

    /** The row's bubble (the layout that holds the message's parts); set by the rows that have one. */
    public ConstraintLayout containerLayout;

    /** The chat the row was last bound with (null before it is known). */
    public SalesIQChat boundChat;

    /**
     * The action a tap on the row's status icon performs on its message: the retry of a message
     * that failed to send or is stuck sending; null for any other message.
     */
    public MessageOperationData actionData;

    /** The chat screen that hears the row's taps; null for rows built without it. */
    public ChatFragment itemListener;

    /** Whether the row's size animates now (app.animation.MultiAnimatorListener clears it at the end). */
    public boolean isAnimating;

    /** The row's chat screen; fails for a row built without it. */
    public final ChatFragment requireHost() {
        if (this.itemListener == null) {
            // The row is named through its toString, so the failure shows which holder lacked a
            // screen.
            throw new IllegalStateException("The row " + this + " has no chat screen.");
        }
        return this.itemListener;
    }

    /**
     * Ends a size animation of one of the row's views: the view wraps its content again, and the
     * chat screen's message list lays the row out anew.
     */
    public static void settleView(ChatFragment host, View view) {
        // Only the height is reset; the width stays as it is. A view without layout params is left
        // unchanged, but the list is still laid out again.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
        View hostView = host.getView();
        // A fragment's getView is null once its view has been destroyed, so the relayout is then
        // skipped instead of failing.
        if (hostView != null) {
            hostView.requestLayout();
        }
    }

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public BaseMessageViewHolder(View itemView, ChatFragment itemListener) {
        super(itemView);
        // The one screen serves as both itemListener and chatTouchListener, so suggestion taps
        // reach it. eventListener and touchListener are left for the message list to set.
        this.itemListener = itemListener;
        this.chatTouchListener = itemListener;
    }

    /** A row built with the chat screen as the input rows see it (the screen itself). */
    public BaseMessageViewHolder(View itemView, listeners.ChatEventListener eventListener) {
        // Any other kind of listener leaves the row without a screen: both fields stay null and
        // requireHost throws.
        this(itemView, eventListener instanceof ChatFragment ? (ChatFragment) eventListener : null);
    }

    /** The chat screen that hears the row's suggestion taps (SuggestionClickListener). */
    public listeners.ChatTouchListener chatTouchListener;

    /**
     * The chat screen as the row's click handler (ActionClickListener3) hears it: the reply part's
     * scroll, the rating row's dialog and the message actions (eventListener), a bot question's
     * skip (touchListener). The message list sets both when it makes the row.
     */
    public listeners.ChatEventListener eventListener;

    public listeners.ChatTouchListener touchListener;

    /** Whether the row's bot question may still be skipped (ActionClickListener3 clears it on the skip). */
    public boolean canSkip;

    /** The row's place in the message list (-1 while it is not bound). */
    public final int getBoundPosition() {
        return getBindingAdapterPosition();
    }

    /** The chips of a suggestions message, under its text (SuggestionClickListener kind 0). */
    public FlexboxLayout suggestionsLayout;

    /** The list of a message's options (OptionAdapter2, SuggestionClickListener kind 1). */
    public RecyclerView optionsRecyclerView;

    /** The inflater of the row's context (the option and department lists inflate their rows with it). */
    public final LayoutInflater getInflater() {
        // A new inflater is taken from itemView's context on each call, so it follows the theme of
        // the row's context.
        return LayoutInflater.from(getContext());
    }

    /** Hides the suggestion chips once one was sent. */
    public static void hideSuggestions(Context context, FlexboxLayout layout) {
        if (layout != null) {
            // The chips are removed, not only hidden, so the layout holds no old chips if it is
            // made visible again for another message. A null layout is ignored.
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The chips of a suggestions message (WidgetSuggestions), the last of a chat that is open
     * (status 2, 5 or 6): one per option of its input card, each sending its text as the answer.
     * Hidden for any other message.
     */
    public final void bindSuggestions(SalesIQChat chat, Message message) {
        if (suggestionsLayout == null) {
            return;
        }
        // Cleared on every bind. Otherwise a recycled row would keep the chips of the message it
        // showed before, and the loop below would add to them.
        suggestionsLayout.removeAllViews();
        com.google.gson.JsonElement options = message != null && message.getMeta() != null && message.getMeta().getInputCard() != null
                ? message.getMeta().getInputCard().getOptions() : null;
        // Example: with chat status 3 the chat is not open, so even the last suggestions message
        // hides its chips. A null chat also counts as not open.
        boolean open = chat != null && (chat.getStatus() == 2 || chat.getStatus() == 5 || chat.getStatus() == 6);
        // Every condition must hold. Any one failing hides the layout, including options that
        // exist but are not a JSON array.
        if (message == null || message.getMessageType() != Message.e_2.WidgetSuggestions || !message.isLastMessage() || !open
                || options == null || !options.isJsonArray()) {
            suggestionsLayout.setVisibility(View.GONE);
            return;
        }
        for (com.google.gson.JsonElement option : options.getAsJsonArray()) {
            // An option is either a plain string or an object. Example: ["Yes","No"] gives two
            // chips with no id, while {"id":"a1","text":"Yes"} gives a chip that passes a1 with
            // its text to SuggestionClickListener.
            boolean structured = option.isJsonObject();
            String text = structured ? option.getAsJsonObject().get("text").getAsString() : option.getAsString();
            String id = structured && option.getAsJsonObject().has("id") ? option.getAsJsonObject().get("id").getAsString() : null;
            TextView chip = new TextView(getContext());
            chip.setText(text);
            chip.setPadding(horizontalPadding(), verticalPadding(), horizontalPadding(), verticalPadding());
            // Fixed colour values rather than theme attributes, with a 1 dp outline and the
            // bubble's corner radius.
            chip.setBackground(ThemeUtils.createBackground(getCornerRadius(), 0xFFE3F2FD, DimenUtils.dpToPx(1f), 0xFF1E88E5));
            chip.setOnClickListener(new SuggestionClickListener(this, text, id, 0));
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are set only on the top and the end, so the wrapped chips are kept 8 dp
            // apart on both axes with no margin at the start.
            params.setMargins(0, verticalPadding(), verticalPadding(), 0);
            suggestionsLayout.addView(chip, params);
        }
        // Made visible only after every chip has been added.
        suggestionsLayout.setVisibility(View.VISIBLE);
    }

    /** A background of the theme colour attr with the given corner radius (the input cards' submit buttons). */
    public static void applyBackground(View view, float radius, int attr) {
        // A border width and border colour of 0 give a fill with no outline.
        view.setBackground(ThemeUtils.createBackground(radius, ThemeUtils.resolveColor(view.getContext(), attr), 0, 0));
    }

    /** The card's bubble in the theme colour attr (null when the row has no bubble). */
    public static void applyStyle(View view, int attr) {
        if (view != null) {
            // Calls the two-argument overload, which uses the bubble radius.
            applyBackground(view, attr);
        }
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    /** Whether the row's message is the visitor's own, shown on the right. */
    public final boolean isRightAligned() {
        // This is false while no message is bound, so an unbound row counts as left-aligned.
        return currentMessage != null && currentMessage.isRightAligned();
    }

    /** Whether the row's message is shown on the left (an operator's or bot's message). */
    public final boolean isLeftAligned() {
        return !isRightAligned();
    }

    /** The row's message text. */
    public final TextView getMessageTextView() {
        // Not cached. The result is null in layouts without this id, which is why the binders test
        // it before use.
        return itemView.findViewById(R.id.chat_message_text);
    }

    /** The row's message text, under the names some rows use. */
    public final TextView getContentTextView() {
        return getMessageTextView();
    }

    public final TextView getContentView() {
        return getMessageTextView();
    }

    /** Whether the row's message is the visitor's own (isRightAligned, under the names some rows use). */
    public final boolean isOutgoing() {
        return isRightAligned();
    }

    public final boolean isOwnMessage() {
        return isRightAligned();
    }

    /** The row's time text (the footer under the bubble). */
    public final TextView getTimeTextView() {
        return itemView.findViewById(R.id.time_view);
    }

    /** The sending status icon of the visitor's own messages. */
    public final ImageView getStatusView() {
        return itemView.findViewById(R.id.chat_message_status);
    }

    /** The row's status part: time and status icon together. */
    public final View getStatusLayout() {
        return itemView.findViewById(R.id.chat_message_status_layout);
    }

    /** The bubble that holds the message text. */
    public final View getMessageLayout() {
        return itemView.findViewById(R.id.chat_message_layout);
    }

    /** The comment the visitor or operator added to an attachment. */
    public final TextView getCommentTextView() {
        return itemView.findViewById(R.id.chat_message_comment);
    }

    public final View getCommentContainer() {
        return itemView.findViewById(R.id.chat_message_comment_layout);
    }

    /** The row's list of card elements. */
    public final RecyclerView getRecyclerView() {
        return itemView.findViewById(R.id.elements_recyclerView);
    }

    /** Shown in a card row that has neither title nor subtitle. */
    public final View getPlaceholderView() {
        return itemView.findViewById(R.id.chat_message_placeholder);
    }

    /** A long press on a part of the row offers the actions on the row's message. */
    public final View.OnLongClickListener getLongClickListener() {
        // The lambda reads itemListener and currentMessage when the press happens, not when it is
        // created, so one listener stays correct after the row is rebound. Returning false leaves
        // the press unhandled when either is missing.
        return view -> {
            if (itemListener == null || currentMessage == null) {
                return false;
            }
            itemListener.showMessageActions(currentMessage);
            return true;
        };
    }

    /** The space before the bubble: the row's start padding plus the bubble's start margin. */
    public final int getStartMargin() {
        // Example: a row start padding of 16 px and a bubble start margin of 8 px give 24 px.
        // Without MarginLayoutParams only the padding counts.
        int margin = itemView.getPaddingStart();
        View layout = getMessageLayout();
        if (layout != null && layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margin += ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).getMarginStart();
        }
        return margin;
    }

    /**
     * The time under a message: shown with the message's time when show is set (the row has no
     * card or input that carries it), hidden otherwise.
     */
    public final void bindFooter(Message message, boolean show, TextView timeView) {
        if (timeView == null) {
            return;
        }
        // Either show being false or a null message hides the time, and GONE also frees the space
        // it took.
        if (show && message != null) {
            timeView.setText(message.getFormattedClientTime());
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    public final void bindTime(Message message, boolean show, TextView timeView) {
        bindFooter(message, show, timeView);
    }

    /** bindFooter, under the names some rows use. */
    public final void bindTimeAndReceipt(Message message, boolean show, TextView timeView) {
        bindFooter(message, show, timeView);
    }

    public final void updateMessageStatus(Message message, boolean show, TextView timeView) {
        bindFooter(message, show, timeView);
    }

    public final void updateFooter(Message message, boolean show, TextView timeView) {
        bindFooter(message, show, timeView);
    }

    /**
     * All of these TextView overloads lead to bindFooter, the time. The one-argument bindStatus
     * sets the status icon instead.
     */
    public final void bindStatus(Message message, boolean show, TextView timeView) {
        bindFooter(message, show, timeView);
    }

    /** bindStatus, under the names some rows use. */
    public final void bindMessageStatus(Message message) {
        // Takes the one-argument bindStatus, the icon, not the footer overload.
        bindStatus(message);
    }

    public final void bindStatusLayout(Message message) {
        bindStatus(message);
    }

    /**
     * The status icon of the visitor's own message: its level is the status ordinal (sending,
     * uploading, waiting, sent, failed) for the icon's level list; hidden for other messages.
     */
    public final void bindStatus(Message message) {
        ImageView statusView = getStatusView();
        if (statusView == null) {
            return;
        }
        if (message != null && message.isRightAligned()) {
            // The enum order and the icon's level list must stay in step. A status constant
            // inserted earlier shifts the level of every later one.
            statusView.setImageLevel(message.getStatus().ordinal());
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /** The comment added to the message; the comment part is hidden when there is none. */
    public final void bindComment(Message message) {
        TextView commentView = getCommentTextView();
        View container = getCommentContainer();
        // Only a null comment hides the part; an empty string keeps it visible.
        boolean hasComment = message != null && message.getComment() != null;
        if (commentView != null) {
            // Text is set to null when there is no comment, so a recycled row drops the comment of
            // the message it showed before.
            commentView.setText(hasComment ? message.getComment() : null);
        }
        if (container != null) {
            container.setVisibility(hasComment ? View.VISIBLE : View.GONE);
        }
    }

    /** registerInput, under the name some rows use. */
    public final void setupInputField(EditText editText) {
        registerInput(editText);
    }

    /** The title and detail texts of an attachment row; rows that have them give them. */
    public MobilistenTextView getTitleText() {
        // The base returns null, so bindAttachment skips the title and the detail for rows that do
        // not override these.
        return null;
    }

    public MobilistenTextView getDetailText() {
        return null;
    }

    public MobilistenTextView getTitleView() {
        return getTitleText();
    }

    public MobilistenTextView getTimeView() {
        return null;
    }

    /** Whether the row's message carries an attachment to show. */
    public final boolean shouldBindAttachment() {
        return currentMessage != null && currentMessage.getAttachment() != null;
    }

    /**
     * The attachment part of a row: its file name as the title and its size as the detail, and
     * retryIcon (when given) shown only for a visitor's message that failed to send.
     * removeProgress is for rows that show a transfer in progress.
     */
    public void bindAttachment(Message message, boolean removeProgress, ImageView retryIcon) {
        // message must not be null, since its attachment is read first. The retry icon is set even
        // when there is no attachment.
        Message.Attachment attachment = message.getAttachment();
        if (attachment != null && getTitleText() != null) {
            getTitleText().setText(attachment.getFileName());
        }
        if (attachment != null && getDetailText() != null) {
            // The byte count becomes a short size text, localized to the row's context.
            getDetailText().setText(Formatter.formatShortFileSize(getContext(), attachment.getSize()));
        }
        if (retryIcon != null) {
            // Example: a visitor's message with a failed status shows the icon, while the same
            // status on an operator's message hides it.
            retryIcon.setVisibility(message.isRightAligned() && Message.d_2.isFailed(message.getStatus()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The sending status of the message in statusImage (the row's status icon when null), as in
     * bindStatus; with force it is shown for any message, else only for the visitor's own.
     */
    public void updateStatus(Message message, boolean force, ImageView statusImage) {
        // An explicit image takes the place of the row's own status icon. force lets left-side
        // messages show a status too.
        ImageView view = statusImage != null ? statusImage : getStatusView();
        if (view == null || message == null) {
            return;
        }
        if (force || message.isRightAligned()) {
            view.setImageLevel(message.getStatus().ordinal());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** The comment part of the row, shown only when the message has a comment. */
    public void updateCommentVisibility(Message message) {
        bindComment(message);
    }

    /** Puts the row's comment and status parts in the state of the message before the row binds the rest. */
    public final void prepareLayout(Message message) {
        // The comment and the status are each hidden when not needed, so a recycled row starts
        // from the new message's state before the subclass binds the rest.
        bindComment(message);
        bindStatus(message);
    }

    /** Keeps this row's typed value in step with the field: the row is the field's text watcher. */
    public final void registerInput(EditText editText) {
        // Only rows that implement TextWatcher listen, and other rows leave the field alone. Each
        // call adds one more watcher, so registering the same field twice makes the row hear every
        // change twice.
        if (this instanceof TextWatcher) {
            editText.addTextChangedListener((TextWatcher) this);
        }
    }

    /** Tells the visitor to choose at least minimum options before sending a selection. */
    public final void showSelectionError(int minimum) {
        // minimum fills the placeholder in the string. Example: 2 asks the visitor to choose at
        // least two options.
        Toast.makeText(getContext(), getContext().getString(R.string.livechat_select_minimum, minimum), Toast.LENGTH_SHORT).show();
    }

    /** Corner radius of message bubbles and cards: 12 dp. */
    public static float getCornerRadius() {
        return DimenUtils.dpToPxFloat(12f);
    }

    /** The smaller corner radii of the rows (DimenProvider): 6 dp and 10 dp; the large one 16 dp. */
    public static int getCornerRadiusSmall() {
        return DimenUtils.dpToPx(6f);
    }

    public static int getCornerRadiusMedium() {
        return DimenUtils.dpToPx(10f);
    }

    /**
     * Kotlin's lazy computes the value on the first getValue and returns that same value for the
     * rest of the process.
     */
    public static final kotlin.Lazy<Integer> cornerRadiusLarge = kotlin.LazyKt.lazy(() -> DimenUtils.dpToPx(16f));

    /** The radius of a card's top corners: the bubble's, and the large one's for large cards. */
    public static float getTopCornerRadius() {
        return getCornerRadius();
    }

    public static float getTopCornerRadiusLarge() {
        return cornerRadiusLarge.getValue();
    }

    /** The corners of an option's outline: the bubble's radius. */
    public static float getOptionCornerRadius() {
        return getCornerRadius();
    }

    /** getInflater, under the name the campaign options list calls it by. */
    public final LayoutInflater getLayoutInflater() {
        return getInflater();
    }

    /** getCornerRadius, under the names some rows use (a card's corners). */
    public static float getBubbleRadius() {
        return getCornerRadius();
    }

    public static float cornerRadius() {
        return getCornerRadius();
    }

    /**
     * Returns the bubble radius, exactly as getCornerRadius does.
     */
    public static float getThemeContext() {
        return getCornerRadius();
    }

    /** The corners of a bubble that has a part above it: square at the top, rounded at the bottom. */
    public static float[] getCornerRadii() {
        // Eight values, an x and a y radius for each corner. In Android's corner order (top-left,
        // top-right, bottom-right, bottom-left) the four zeros square the top corners.
        float radius = getCornerRadius();
        return new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius};
    }

    /** Padding inside a bubble: 12 dp. */
    public static int getBubblePadding() {
        return DimenUtils.dpToPx(12f);
    }

    /** Margin around a rating star when six are shown: 8 dp (between the 9 dp of fewer and 6 dp of more). */
    public static int getDefaultMargin() {
        return DimenUtils.dpToPx(8f);
    }

    /** Side of a rating star when nine or more are shown: 20 dp (below the 22 dp of eight). */
    public static int getDefaultIconSize() {
        return DimenUtils.dpToPx(20f);
    }

    /** Adds view to layout (when the layout exists), with params if given, else the view's own. */
    public static void addToLayout(ViewGroup layout, View view, ViewGroup.LayoutParams params) {
        // A null layout is ignored, so callers need no check. Without params, addView uses the
        // view's own layout params, or the layout's defaults when the view has none.
        if (layout == null) {
            return;
        }
        if (params != null) {
            layout.addView(view, params);
        } else {
            layout.addView(view);
        }
    }

    /** Margin above a part that sits under another in a bubble: 8 dp. */
    public static int getDefaultTopMargin() {
        return DimenUtils.dpToPx(8f);
    }

    /** Margins around an option's label: 12 dp across, 8 dp above and below; 8 dp under the options. */
    public static int horizontalPadding() {
        return DimenUtils.dpToPx(12f);
    }

    public static int verticalPadding() {
        return DimenUtils.dpToPx(8f);
    }

    public static int bottomPadding() {
        return DimenUtils.dpToPx(8f);
    }

    public static boolean isLandscape() {
        // Read from the system resources, not from a row's context, so these describe the whole
        // display and not the window.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Width of a card in a carousel: three quarters of the display. */
    public static int getCardWidth() {
        // Integer arithmetic multiplies before dividing. Example: a 1080 px display gives 1080 * 3
        // / 4 = 810 px.
        return getDisplayWidth() * 3 / 4;
    }

    /** A rounded background of the theme colour attr (square corners when radius is 0). */
    public static void applyBackground(View view, int radius, int attr) {
        // The int radius is converted to float; 0 gives square corners.
        view.setBackground(ThemeUtils.createBackground((float) radius, ThemeUtils.resolveColor(view.getContext(), attr), 0, 0));
    }

    /** A background of the theme colour attr with the bubble corner radius. */
    public static void applyBackground(View view, int attr) {
        view.setBackground(ThemeUtils.createBackground(getCornerRadius(), ThemeUtils.resolveColor(view.getContext(), attr), 0, 0));
    }

    /** An input card's field: one line of text, no suggestions, the chat's text colour. */
    public static void styleInput(EditText editText) {
        editText.setSingleLine(true);
        // The OR keeps the field's existing input class and flags and adds only the no-suggestions
        // flag.
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The colour is resolved from the field's own context theme, so it follows the screen's
        // theme.
        editText.setTextColor(ThemeUtils.resolveColor(editText.getContext(), android.R.attr.textColorPrimary));
    }

    /**
     * The request that downloads a message's attachment through the chat server: the visitor's
     * download address of the app's screen, with the attachment's address, size and name.
     */
    public static AttachmentRequest createAttachmentRequest(SalesIQChat chat, Message.Attachment attachment) {
        // The path template takes the screen name and the chat's visitor id as its two positional
        // arguments. chat must not be null.
        AttachmentRequest request = ImagePicker.createRequest("visitor/v2/%1$s/conversations/%2$s/download", LiveChatUtil.getScreenName(), chat.getVisitorid());
        if (attachment != null) {
            // Without an attachment the request carries only the path; with one, it also carries
            // these three parameters.
            request.addParameter("url", attachment.getUrl());
            request.addParameter("file_size", String.valueOf(attachment.getSize()));
            request.addParameter("file_name", String.valueOf(attachment.getFileName()));
        }
        return request;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // A flag value of 0 asks the input method to hide the keyboard however it was shown.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Performs actionData (the row's action, see there) on the row's message through the chat
     * screen, as the message actions sheet does, then runs onStarted (the row shows the send in
     * progress). Nothing happens without an action, a message or a screen, or while the chat is
     * missed or ended (status 3 or 4), when the sheet offers no retry either.
     */
    public void performMessageAction(SalesIQChat chat, Message message, MessageOperationData actionData,
                                     ChatFragment fragment, Function0<Unit> onStarted) {
        if (actionData == null || message == null || fragment == null) {
            return;
        }
        if (chat != null && (chat.getStatus() == 3 || chat.getStatus() == 4)) {
            return;
        }
        // The copy puts this message into the action with the same two fixed values that
        // bindMessage uses, so the handler acts on this message and not on whichever one
        // actionData was built for.
        new MessageActionHandler(fragment).invoke(MessageOperationData.copy(actionData, 0, message, 4));
        if (onStarted != null) {
            // Runs only after the handler has been invoked, and never on any of the early returns
            // above.
            onStarted.invoke();
        }
    }

    /** Shows the message of this row; chat is the conversation on screen (null before it is known). */
    public void bind(SalesIQChat chat, Message message) {
        // The fields are set here before bindMessage sets them again, so a subclass override that
        // reads them before calling super already sees the new message.
        currentMessage = message;
        boundMessage = message;
        bindMessage(chat, message);
    }

    /**
     * The row's own binding, which bind runs: the rows with more than text override it and call
     * it on super first; this one shows the message text.
     */
    public void bindMessage(SalesIQChat chat, Message message) {
        currentMessage = message;
        boundMessage = message;
        boundChat = chat;
        // Example: a message in a retryable status gets a retry action copied with that message. A
        // sent message leaves actionData null, so performMessageAction returns at once.
        actionData = message != null && Message.d_2.isRetryable(message.getStatus())
                ? MessageOperationData.copy((MessageOperationData) MessageOperationData.retryOperation.getValue(), 0, message, 4)
                : null;
        TextView textView = itemView.findViewById(R.id.chat_message_text);
        // Rows without this text view keep the fields and actionData set above, but skip every
        // part below: reply, skip, rating and chips.
        if (textView == null) {
            return;
        }
        if (message == null) {
            textView.setText(null);
            return;
        }
        String content = message.getContent();
        // The text is taken in this order: the message's own text, then the string resource it
        // names, then its info message formatted as a whole. The info case returns before
        // alignment and the other parts are set.
        if (content == null && message.getContentResId() != null) {
            content = itemView.getContext().getString(message.getContentResId());
        }
        if (content == null && message.getInfoMessage() != null) {
            textView.setText(app.chat.message.InfoMessageFormatter.formatInfoMessage(getContext(), null, message, false, true));
            return;
        }
        // The third argument is true for other people's messages, and the fourth is true for every
        // message except the last one.
        app.chat.message.MessageContentRenderer.render(textView, content, message, !message.isRightAligned(), !message.isLastMessage());
        // Only a FrameLayout parent reads gravity from these params, so the side is set only
        // there.
        if (textView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) textView.getLayoutParams()).gravity =
                    message.isRightAligned() ? Gravity.END : Gravity.START;
        }
        bindReply(message);
        bindSkip(message);
        bindFeedback(message, textView);
        bindSuggestions(chat, message);
    }

    /**
     * The part over a reply's text that shows the message it answers (its sender and text); a
     * tap on it scrolls the list to that message (ActionClickListener3 kind 3). Hidden for other
     * messages. The row's parts sit on the message's side.
     */
    public final void bindReply(Message message) {
        TextView replyView = itemView.findViewById(R.id.chat_message_reply);
        if (replyView == null) {
            return;
        }
        if (replyView.getParent() instanceof LinearLayout) {
            ((LinearLayout) replyView.getParent()).setGravity(message.isRightAligned() ? Gravity.END : Gravity.START);
        }
        Message replyTo = message.getReplyTo();
        replyView.setVisibility(replyTo != null ? View.VISIBLE : View.GONE);
        replyView.setOnClickListener(replyTo != null ? new ActionClickListener3(this, 3) : null);
        if (replyTo != null) {
            // The comment is used when the answered message has no text. Example: sender Support
            // with text Hello shows "Support: Hello"; with no sender name, just "Hello".
            String text = replyTo.getContent() != null ? replyTo.getContent() : replyTo.getComment();
            String name = replyTo.getSenderName();
            replyView.setText(name != null && !name.isEmpty() ? name + ": " + text : text);
        }
    }

    /**
     * A skippable question of the form asked in the conversation offers its skip while it is the
     * chat's last message and the form context runs: a tap sends "-" as a Skip context message
     * (ActionClickListener3 kind 1). Hidden otherwise.
     */
    public final void bindSkip(Message message) {
        TextView skipView = itemView.findViewById(R.id.chat_message_skip);
        if (skipView == null) {
            return;
        }
        Message.Meta meta = message.getMeta();
        // Boolean.TRUE.equals treats a null isSkippable as false. The result is kept in canSkip so
        // the click listener can check it again.
        canSkip = message.isLastMessage() && meta != null && Boolean.TRUE.equals(meta.isSkippable()) && LiveChatUtil.isFormContextStarted();
        skipView.setVisibility(canSkip ? View.VISIBLE : View.GONE);
        skipView.setOnClickListener(canSkip ? new ActionClickListener3(this, 1) : null);
    }

    /**
     * The rating row: a feedback message (Message.e_2.Feedback) shows the rating its attachment
     * holds over the visitor's comment and the response that LiveChatUtil gives for them; a tap on
     * the rating opens the rating dialog again while the feedback has not expired
     * (ActionClickListener3 kind 0).
     */
    public final void bindFeedback(Message message, TextView textView) {
        TextView ratingView = itemView.findViewById(R.id.chat_message_rating);
        Message.Attachment attachment = message.getAttachment();
        // Worked out before the view check, but only used once the rating view exists.
        boolean feedback = message.getMessageType() == Message.e_2.Feedback && attachment != null && attachment.getRating() != null;
        if (ratingView == null) {
            return;
        }
        ratingView.setVisibility(feedback ? View.VISIBLE : View.GONE);
        ratingView.setOnClickListener(feedback ? new ActionClickListener3(this, 0) : null);
        if (!feedback) {
            return;
        }
        int rating = attachment.getRating();
        int[] names = {R.string.feedback_rating_sad, R.string.feedback_rating_neutral, R.string.feedback_rating_happy};
        // Example: rating 2 shows the neutral text, while 5 or 0, being outside 1 to 3, shows the
        // number itself.
        ratingView.setText(rating >= 1 && rating <= 3 ? getContext().getString(names[rating - 1]) : String.valueOf(rating));
        String comment = attachment.getRatingMessage();
        boolean commented = comment != null && !comment.isEmpty();
        // A comment gets the thank-you response for the bound chat; without one, the response
        // depends on the rating.
        String response = commented ? LiveChatUtil.getThankingResponse(boundChat, getContext()) : LiveChatUtil.getRatingResponse(getContext(), rating);
        // This replaces the text rendered earlier in bindMessage. Example: comment Great and
        // response R give "Great", then R on the next line.
        textView.setText(commented ? comment + "\n" + response : response);
    }
}
