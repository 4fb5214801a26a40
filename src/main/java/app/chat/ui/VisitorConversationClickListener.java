/*
 * Handles a dialog button press. When built with showDialog true, it starts a ChatTransferTask for
 * the fragment's visitor and the given conversation; otherwise a click does nothing.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.zoho.livechat.android.models.SalesIQChat;

import app.livechat.pex.ChatTransferTask;

public final class VisitorConversationClickListener implements DialogInterface.OnClickListener {
    public final boolean showDialog;
    public final ChatFragment chatFragment;
    public final String conversationId;

    public VisitorConversationClickListener(boolean showDialog, ChatFragment chatFragment, String conversationId) {
        this.showDialog = showDialog;
        this.chatFragment = chatFragment;
        this.conversationId = conversationId;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.showDialog) {
            SalesIQChat chat = this.chatFragment.chat;
            // The pressed button is not checked, and a missing chat passes a null visitor ID to
            // the task.
            new ChatTransferTask(chat != null ? chat.getVisitorid() : null, this.conversationId, true).start();
        }
    }
}
