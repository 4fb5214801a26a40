/*
 * Binds an input card message and opens a ChatHost fragment when its input area is tapped. bind
 * stores the message that onClick later reads, renders the text and card image, and shows the
 * input area only for the last message of a chat in a few statuses. onClick serializes the message
 * meta to JSON and passes it to the new fragment. bind must therefore run before any click.
 */
package chat.ui;

import callbacks.FragmentCallback;
import androidx.fragment.app.FragmentActivity;
import config.AppConfig;
import app.chat.ui.ChatFragment;
import app.maps.wrapper.ChatItemClickListener;
import app.chat.ui2.ChatHost;
import images.ImageLoader;
import app.chat.message.MessageContentRenderer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class InputCardHolder extends BaseMessageViewHolder implements View.OnClickListener {

    public LinearLayout inputContainer;
    public TextView inputLabel;
    public ChatFragment inputChatHolder;
    /**
     * Set by bind and read by onClick, so it always refers to the most recently bound message.
     */
    public Message message;
    public ChatFragment chatHolder;
    public ImageView cardImage;

    public InputCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the input container are handled; bind registers this holder as that
        // container's listener.
        if (v.getId() == inputContainer.getId()) {
            if (message.getMeta() == null) { return; }
            // The container's context must be a FragmentActivity, or this cast throws.
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentActivity) inputContainer.getContext()).getSupportFragmentManager();
            ChatHost fragment = new ChatHost();
            final Bundle bundle = new Bundle();
            bundle.putString("data", AppConfig.serializer.toJson(message.getMeta()));
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added over android.R.id.content and pushed on the back stack under
            // the class name, so Back removes it.
            transaction.add(android.R.id.content, fragment, ChatHost.class.getName());
            transaction.addToBackStack(ChatHost.class.getName());
            transaction.commit();
            // The callback is set on the same fragment instance that was just added.
            fragment.callback = new FragmentCallback(12, this);
        }
    }

    @Override
    public final void bind(SalesIQChat salesIQChat, Message message) {
        super.bind(salesIQChat, message);
        this.message = message;
        MessageContentRenderer.render(getMessageTextView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        Message.Meta meta = message.getMeta();
        if (meta != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(cardImage, message.getMeta().getDisplayCard().getImage(), 10.0F);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        cardImage.setOnClickListener(new ChatItemClickListener(this, 15, message));
        // The input area appears only when this is the last message, the chat and input card
        // exist, and the chat status is 2, 5 or 6; any other case hides it so a recycled row does
        // not keep it.
        if (message.isLastMessage() && salesIQChat != null && message.getMeta() != null && message.getMeta().getInputCard() != null && (salesIQChat.getStatus() == 2 || salesIQChat.getStatus() == 6 || salesIQChat.getStatus() == 5)) {
            inputContainer.setVisibility(View.VISIBLE);
            String label = message.getMeta().getInputCard().getLabel();
            // A missing label falls back to a string resource.
            if (label == null) {
                inputLabel.setText(2131820849);
            } else {
                inputLabel.setText(label);
            }
            if (salesIQChat.getStatus() == 4 || salesIQChat.getStatus() == 3) {
                inputContainer.setVisibility(View.GONE);
                return;
            }
            inputContainer.setOnClickListener(this);
        } else {
            inputContainer.setVisibility(View.GONE);
        }
    }


}
