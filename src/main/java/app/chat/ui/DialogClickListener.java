/*
 * Handles dialog button clicks, with i picking the branch. Branches 0 and 1 take the same steps:
 * record GDPR consent on the chat fragment, send the stored text either as a reply to the stored
 * responded message or as a pending question, then refresh the queue layout. Any other branch
 * hands its three stored objects and the click arguments to j_2.a.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int i;
    public final Object target;

    public final Object host;
    public final Object respondedMessage;

    /**
     * The argument order differs from the field order: the third argument, the text, is stored as
     * target.
     */
    public DialogClickListener(Object host, Object respondedMessage, Object text, int i) {
        this.i = i;
        this.host = host;
        this.respondedMessage = respondedMessage;
        this.target = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Switches on the field, not on the click's parameter of the same name.
        switch(this.i) {
            case 0: {
                ChatFragment this$0 = (ChatFragment)this.host;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                String value = (String) this.target;
                Intrinsics.checkNotNullParameter(value, "$message");

                // Consent is recorded before sending, so the question goes out only after consent
                // is in place.
                this$0.acceptGdprConsent();

                Message.RespondedMessage respondedMessage = (Message.RespondedMessage) this.respondedMessage;

                // Takes the reply path when a responded message was given; otherwise it calls
                // sendPendingQuestion with a null first argument.
                if(respondedMessage != null) {
                    this$0.sendQuestion(value, respondedMessage);
                } else {
                    this$0.sendPendingQuestion(null, value);
                }
                this$0.refreshQueueLayout();
                return;
            }
            case 1: {
                ChatFragment this$0 = (ChatFragment)this.host;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                String value = (String) this.target;
                Intrinsics.checkNotNullParameter(value, "$message");

                this$0.acceptGdprConsent();

                Message.RespondedMessage respondedMessage = (Message.RespondedMessage) this.respondedMessage;

                if(respondedMessage != null) {
                    this$0.sendQuestion(value, respondedMessage);
                } else {
                    this$0.sendPendingQuestion(null, value);
                }
                this$0.refreshQueueLayout();
                return;
            }
            default:
                com.onesignal.inAppMessages.internal.j_2.a((com.onesignal.inAppMessages.internal.j_2)this.host,
                        (com.onesignal.inAppMessages.internal.a_2)this.respondedMessage, (List)this.target, dialogInterface, i);
                return;
        }
    }
}
