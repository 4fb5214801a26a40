/*
 * Finishes a message send. onResult writes the outcome into the local message store on the calling
 * thread, then posts a reload to the main thread. There the fragment is only touched if it is
 * still added.
 */
package app.livechat.pex;

import android.os.Handler;
import android.os.Looper;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.chat.message2.ChatMessageHandler;
import app.chat.ui.ChatFragment;
import app.messages2.FormContextManager;

/**
 * What follows a send of a message of the chat screen (app.api.SendMessageTask): the stored
 * message is marked sent or failed, and the screen, while it is shown, reloads its messages.
 * kind tells which send it follows (2: a message sent again under its own id, from the screen's
 * input); retry whether the send was the visitor's retry of a failed one.
 */
public final class MessageSendCallback {
    public final ChatFragment fragment;
    public final Message message;
    public final int kind;
    public final boolean retry;

    public MessageSendCallback(ChatFragment fragment, Message message, int kind, boolean retry) {
        this.fragment = fragment;
        this.message = message;
        this.kind = kind;
        this.retry = retry;
    }

    /** The send of the message to the chat chatId ended; sent tells whether the server took it. */
    public void onResult(String chatId, boolean sent) {
        // The message's own chat id wins, and the chatId from the send is the fallback: a message
        // with no chat id is stored under the chat the send went to.
        String storedChatId = message.getChatId() != null ? message.getChatId() : chatId;
        FormContextManager repository = (FormContextManager) ChatMessageHandler.getInstance().getChatSettings().getValue();
        repository.getLocalStore().updateMessageStatus(storedChatId, message.getId(), sent ? Message.d_2.Sent : Message.d_2.Failure);
        // The reload is posted only after the status is written, so it reads the new status.
        // Fragment work runs on the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.reloadMessages();
            }
        });
    }
}
