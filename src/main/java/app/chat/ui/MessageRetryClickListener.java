/*
 * Dialog button handler that closes the dialog and lets the user pick an attachment file for the
 * captured message. Kind 0 skips the dismiss when the dialog reference is null, while other kinds
 * call dismiss directly and so need a non-null dialog.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class MessageRetryClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ChatFragment this$0;
    public final Message $message;

    public MessageRetryClickListener(ChatFragment chatFragment, Message message, int kind) {
        this.kind = kind;
        this.this$0 = chatFragment;
        this.$message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i4) {
        switch (this.kind) {
            case 0: {
                ChatFragment chatFragment = this.this$0;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                chatFragment.pickAttachmentFile(this.$message);
                return;
            }
            default: {
                ChatFragment chatFragment = this.this$0;
                dialogInterface.dismiss();
                chatFragment.pickAttachmentFile(this.$message);
                return;
            }
        }
    }
}
