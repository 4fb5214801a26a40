/*
 * Dialog button handler with two behaviours, chosen by the constructor that built it: fragment
 * first gives kind 0, chat first gives kind 1. Kind 0 records GDPR consent on the fragment and
 * then sends the chat's proactive question. Kind 1 sets the chat's status to 7, empties its
 * question, syncs the fragment's chat and dismisses the dialog.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.zoho.livechat.android.models.SalesIQChat;

import kotlin.jvm.internal.Intrinsics;
import app.livechat.ChatSyncManager;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SalesIQChat chat;
    public final ChatFragment fragment;

    public ConfirmClickListener(ChatFragment chatFragment, SalesIQChat salesIQChat) {
        this.kind = 0;
        this.fragment = chatFragment;
        this.chat = salesIQChat;
    }

    public ConfirmClickListener(SalesIQChat salesIQChat, ChatFragment chatFragment) {
        this.kind = 1;
        this.chat = salesIQChat;
        this.fragment = chatFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                ChatFragment chatFragment = this.fragment;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // Consent is recorded first, so the question is sent only after it.
                chatFragment.acceptGdprConsent();
                ChatFragment.sendProactiveQuestion(this.chat);
                return;
            default:
                ChatFragment chatFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(chatFragment2, "this$0");
                SalesIQChat salesIQChat = this.chat;
                if (salesIQChat != null) {
                    salesIQChat.setStatus(7);
                }
                if (salesIQChat != null) {
                    salesIQChat.setQuestion("");
                }
                // This syncs the fragment's own chat field, not this.chat, so the status and
                // question changes reach the sync only when both refer to the same object.
                ChatSyncManager.INSTANCE.syncConversation(chatFragment2.chat);
                dialogInterface.dismiss();
                return;
        }
    }
}
