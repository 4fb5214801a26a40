/*
 * Dialog button handler that, for any button, passes the fragment's chatView to f_2.u, records
 * GDPR consent and then dispatches the captured message for the captured chat with the captured
 * retry flag.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class ChatResendClickListener implements DialogInterface.OnClickListener {
    public final ChatFragment this$0;
    public final SalesIQChat $chat;
    public final Message $message;
    public final boolean $isRetry;

    public ChatResendClickListener(ChatFragment chatFragment, SalesIQChat salesIQChat, Message message, boolean z10) {
        this.this$0 = chatFragment;
        this.$chat = salesIQChat;
        this.$message = message;
        this.$isRetry = z10;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i4) {
        ChatFragment chatFragment = this.this$0;
        android.support.v4.media.session.f_2.u(chatFragment.chatView);
        // Consent is accepted before dispatch, so the message goes out only after consent is
        // recorded.
        chatFragment.acceptGdprConsent();
        chatFragment.dispatchChatMessage(this.$chat, this.$message, this.$isRetry);
    }
}
