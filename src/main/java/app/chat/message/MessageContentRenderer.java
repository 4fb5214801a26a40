package app.chat.message;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatFragment;
import chat.ui.BaseMessageViewHolder;

import com.zoho.livechat.android.R;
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

    public MessageContentRenderer(ChatFragment fragment) {
        this.fragment = fragment;
        this.messages = new ArrayList<>();
        displayWidth = fragment.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Takes the view model's new message list. Only the rows that MessageDiffCallback finds
     * changed are redrawn, with its payloads (status, edit, comment, last-message changes).
     */
    public final void updateMessages(List<? extends Message> newMessages) {
        ArrayList<Message> newList = newMessages != null ? new ArrayList<>(newMessages) : new ArrayList<>();
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(this.messages, newList));
        this.messages = newList;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    /** The view type of a row is the ordinal of its message type; a row without a message is -1. */
    @Override
    public final int getItemViewType(int position) {
        Message message = this.messages.get(position);
        return message != null ? message.getMessageType().ordinal() : -1;
    }

    @Override
    public final BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_row, parent, false);
        BaseMessageViewHolder holder = new BaseMessageViewHolder(view);
        view.setOnLongClickListener(new MessageLongClickListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        holder.bind(this.fragment.chat, this.messages.get(position));
    }

    /**
     * Shows a message's text (or a card's title, subtitle or description) in a row's text view,
     * with its web addresses and e-mail addresses clickable. A null text empties the view.
     * leftAligned tells whether the row is an operator's or bot's message (not the visitor's);
     * notLast is set for every message but the chat's last one. Neither changes the text yet.
     */
    public static void render(TextView textView, String text, Message message, boolean leftAligned, boolean notLast) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        if (text != null && Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** render, under the names some rows use. */
    public static void renderContent(TextView textView, String text, Message message, boolean leftAligned, boolean notLast) {
        render(textView, text, message, leftAligned, notLast);
    }

    public static void bindContent(TextView textView, String text, Message message, boolean leftAligned, boolean notLast) {
        render(textView, text, message, leftAligned, notLast);
    }

    /**
     * After the row's own binding (with or without payloads): in a text row, a message of the
     * visitor that could not be sent is marked so under its text, and a tap on the row sends it
     * again (the chat screen's resendMessage).
     */
    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        Message message = this.messages.get(position);
        boolean failed = message != null && message.isRightAligned() && message.getStatus() == Message.d_2.Failure;
        android.view.View notice = holder.itemView.findViewById(com.zoho.livechat.android.R.id.chat_message_failed);
        if (notice != null) {
            notice.setVisibility(failed ? android.view.View.VISIBLE : android.view.View.GONE);
            // The notice takes the room under the text.
            float density = holder.itemView.getResources().getDisplayMetrics().density;
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(), (int) ((failed ? 22 : 4) * density));
            holder.itemView.setOnClickListener(failed ? v -> this.fragment.resendMessage(message) : null);
        }
    }
}
