/*
 * Click listener for the two clickable views of ImageCardHolder: which constructor is called sets
 * the mode, and the message is read from the holder at click time rather than captured when the
 * listener is built.
 */
package chat.ui;

import app.chat.ui.ChatFragment;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class MessageClickListener implements View.OnClickListener {
    /**
     * The holder-first constructor sets 0 and the listener-first one sets 1; only the argument
     * order tells them apart.
     */
    public final int mode;
    public final ChatFragment listener;
    public final ImageCardHolder holder;

    public MessageClickListener(ImageCardHolder holder, ChatFragment listener) {
        mode = 0;
        this.holder = holder;
        this.listener = listener;
    }

    public MessageClickListener(ChatFragment listener, ImageCardHolder holder) {
        mode = 1;
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Mode 0 does nothing while the holder has no message or the listener is null.
                if (holder.currentMessage != null) {
                    Message message = holder.currentMessage;
                    ChatFragment chatFragment = listener;
                    if (chatFragment != null) {
                        chatFragment.pickAttachmentFile(message);
                    }
                }
                break;
            default:
                ChatFragment chatFragment2 = listener;
                if (chatFragment2 != null) {
                    // Mode 1 checks only the listener, so openBotCardImage can receive a null
                    // message.
                    chatFragment2.openBotCardImage(holder.currentMessage);
                }
                break;
        }
    }
}
