/*
 * A thread whose run waits, through runBlocking, on the suspend sendMessage of
 * MessagesRemoteSource with the type "Text", and reduces the SalesIQResult to a sent flag. The
 * callback gets the chat id and that flag in every case: after the send, or at once when an id is
 * missing.
 */
package app.api;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.livechat.pex.MessageSendCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import messagestore.MessagesRemoteSource;

/**
 * Sends a text of the visitor to the chat's conversation on the server, under the given message
 * id (messagestore.MessagesRemoteSource; the conversation is the one the chat's visitor id names,
 * as the SDK's sends address it), off the main thread, then tells the callback whether it was
 * sent. Without a conversation id the send fails.
 */
public final class SendMessageTask extends Thread {
    public final String content;
    public final String conversationId;
    public final String messageId;
    public final String chatId;
    public final MessageSendCallback callback;

    public SendMessageTask(String content, String conversationId, String messageId, String chatId, MessageSendCallback callback) {
        this.content = content;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.chatId = chatId;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean sent = false;
        // A missing message id also fails the send, not only a missing conversation id; the flag
        // stays false.
        if (conversationId != null && messageId != null) {
            try {
                // runBlocking lets this plain thread wait for the suspend call. An exception from
                // it is logged and counts as not sent.
                SalesIQResult<?> result = (SalesIQResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> MessagesRemoteSource.INSTANCE.sendMessage(conversationId, content != null ? content : "", messageId, "Text", continuation));
                sent = result.isSuccess();
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
        }
        // The callback is optional, and it is called on this background thread.
        if (callback != null) {
            callback.onResult(chatId, sent);
        }
    }
}
