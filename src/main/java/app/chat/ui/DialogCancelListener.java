/*
 * When a dialog is cancelled, puts the saved text back into the fragment's message box through
 * setTextWithCursor, but only while the fragment's chatView is null.
 */
package app.chat.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final ChatFragment this$0;
    public final String $chatMsg;

    public DialogCancelListener(ChatFragment chatFragment, String str, int kind) {
        this.kind = kind;
        this.this$0 = chatFragment;
        this.$chatMsg = str;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.this$0.chatView == null) {
            ChatFragment chatFragment = this.this$0;
            chatFragment.setTextWithCursor(chatFragment.getChatViewHolder().getMsgEditText(), this.$chatMsg);
        }
    }
}
