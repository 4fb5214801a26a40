/*
 * Every view is found with requireViewById, so a layout missing any of these ids fails when the
 * holder is built rather than at first use. Several fields and getters are aliases of one view:
 * both EditText fields and three getters share the message input, attachmentView is the message
 * list, and the touch target is the send button. updateConnectionStatus rereads the network and
 * connection state on each call. bind only fills the banner's text.
 */
package viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;

import app.connection.ConnectionManager;
import config.AppConfig;

/**
 * The views of the chat screen (ChatFragment's chat_fragment layout), looked up once when the
 * fragment's view is created: the message list, the input box with its send button, and the bars
 * shown above the input (connection status, attender banner, waiting text, reopen bar, edit bar).
 */
public final class ChatViewHolder {
    /** The fragment's root view. */
    public final View rootView;
    public final RecyclerView recyclerView;
    /** The message list as the swipe-to-reply touch helper's target. */
    public final RecyclerView attachmentView;
    public final EditText messageEditText;
    public final EditText inputEditText;
    public final ImageView sendButton;
    public final View moreOptions;
    public final TextView waitingDescription;
    /** The attender banner over the top of the message list. */
    public final View bannerLayout;
    private final TextView bannerText;
    public final View reopenView;
    public final View reopenButton;
    /** The bar shown while a sent message is being edited. */
    public final View editMessageLayout;
    /** The connection bar: no network, or reconnecting to the chat server. */
    public final TextView statusView;
    /** The input box's card inside the input layout (a ConstraintLayout). */
    public final View inputCard;
    public final View inputActionsView;
    private final TextView elapsedView;

    public ChatViewHolder(View view) {
        this.rootView = view;
        this.recyclerView = ViewCompat.requireViewById(view, R.id.chat_message_list);
        // This is an alias, not a second list: code using either field acts on the same
        // RecyclerView.
        this.attachmentView = this.recyclerView;
        this.messageEditText = ViewCompat.requireViewById(view, R.id.chat_message_input);
        // This is an alias of messageEditText, so text set through either field lands in the same
        // input.
        this.inputEditText = this.messageEditText;
        this.sendButton = ViewCompat.requireViewById(view, R.id.chat_send_button);
        this.moreOptions = ViewCompat.requireViewById(view, R.id.chat_more_options);
        this.waitingDescription = ViewCompat.requireViewById(view, R.id.chat_waiting_description);
        this.bannerLayout = ViewCompat.requireViewById(view, R.id.chat_banner);
        this.bannerText = ViewCompat.requireViewById(view, R.id.chat_banner_text);
        this.reopenView = ViewCompat.requireViewById(view, R.id.chat_reopen);
        this.reopenButton = ViewCompat.requireViewById(view, R.id.chat_reopen_button);
        this.editMessageLayout = ViewCompat.requireViewById(view, R.id.chat_edit_message);
        this.statusView = ViewCompat.requireViewById(view, R.id.chat_connection_status);
        this.inputCard = ViewCompat.requireViewById(view, R.id.chat_input_card);
        this.inputActionsView = ViewCompat.requireViewById(view, R.id.chat_input_actions);
        // elapsedView is private and reached only through getElapsedView.
        this.elapsedView = ViewCompat.requireViewById(view, R.id.chat_elapsed_time);
    }

    /**
     * getMsgEditText, getEditText and getMessageInput all return the one message input.
     */
    public final EditText getMsgEditText() {
        return this.messageEditText;
    }

    public final EditText getEditText() {
        return this.messageEditText;
    }

    public final EditText getMessageInput() {
        return this.messageEditText;
    }

    public final ImageView getBtnSend() {
        return this.sendButton;
    }

    public final RecyclerView getAttachmentContainer() {
        return this.attachmentView;
    }

    /** The elapsed time of a held voice note. */
    public final TextView getElapsedView() {
        return this.elapsedView;
    }

    /** The view a voice note is held on (the send button); its held touch is ended at the time limit. */
    public final View getTouchTarget() {
        return this.sendButton;
    }

    /**
     * Shows the connection bar while the device is offline or the chat connection is down, and
     * hides it once connected.
     */
    public final void updateConnectionStatus() {
        // The network check comes first, so an offline device shows the no-network text even when
        // the connection manager also reports no connection.
        if (!AppConfig.isNetworkAvailable()) {
            this.statusView.setText(R.string.chat_status_no_network);
            this.statusView.setVisibility(View.VISIBLE);
        } else if (!ConnectionManager.isConnected()) {
            this.statusView.setText(R.string.chat_status_connecting);
            this.statusView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the bar takes no space once connected.
            this.statusView.setVisibility(View.GONE);
        }
    }

    /** Puts the attender's name into the banner. */
    public final void bind(CharSequence attenderName) {
        // bannerText is private, so this method is the holder's only way to set the banner's text.
        this.bannerText.setText(attenderName);
    }
}
