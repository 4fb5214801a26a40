/*
 * Dispatches one message action to the fragment. Copy copies the message text, Edit and Reply fill
 * the chat input, Delete asks for confirmation in a dialog, and Retry resends. Any other action is
 * only logged. The dialog that Delete opens is kept in the fragment's alertDialog field.
 */
package app.chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.messages.MessageAction;
import chat.messageactions.MessageOperationData;
import app.dialog.AlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import theme.ThemeUtils;

public final class MessageActionHandler extends Lambda implements Function1 {
    public final ChatFragment chatFragment;

    public MessageActionHandler(ChatFragment chatFragment) {
        super(1);
        this.chatFragment = chatFragment;
    }

    public final Object invoke(Object obj) {
        MessageOperationData messageOperationData = (MessageOperationData) obj;
        // A null argument throws here, before any action runs.
        Intrinsics.checkNotNullParameter(messageOperationData, "messageOperationData");
        MessageAction messageAction = messageOperationData.messageAction;
        Message message = messageOperationData.message;
        switch (messageAction) {
            case Copy: {
                String text = null;
                String content;
                // Content wins over comment. For example, a message with null content and the
                // comment "hi" copies "hi"; when both are null, or the message is null, nothing is
                // copied.
                if (message != null && (content = message.getContent()) != null) {
                    text = content;
                } else if (message != null) {
                    text = message.getComment();
                }
                if (text != null) {
                    LiveChatUtil.copyText(text);
                }
                break;
            }
            case Edit:
            case Reply:
                // Both actions pass the whole operation data, including the action, to
                // bindChatInput.
                ChatFragment.bindChatInput(this.chatFragment, messageOperationData);
                break;
            case Delete:
                // Delete needs an attached activity; without one, the action is dropped and no
                // dialog opens.
                if (this.chatFragment.getActivity() != null) {
                    ChatFragment chatFragment = this.chatFragment;
                    String uniqueID = message != null ? message.getUniqueID() : null;
                    // The body text depends on whether the message has a non-empty unique ID. The
                    // first listener gets the operation data with code 2; the second listener,
                    // code 0, only dismisses.
                    chatFragment.alertDialog = AlertDialogBuilder.show(chatFragment.requireActivity(), chatFragment.getString(2131820950), chatFragment.getString(results.CoroutineUtils.isNotNullOrEmpty(uniqueID) ? 2131820947 : 2131820946), chatFragment.getString(2131820949), new DialogClickListener2(messageOperationData, 2, chatFragment), ThemeUtils.getAttributeColor(chatFragment.getActivity(), 2130904301), chatFragment.getString(2131820948), new DialogActionClickListener(0), null, null, null, true, false);
                    break;
                }
                break;
            case Retry:
                // A null message makes Retry a no-op.
                if (message != null) {
                    this.chatFragment.resendMessage(message);
                    break;
                }
                break;
            default:
                LiveChatUtil.log("Unhandled message action: " + messageAction);
                break;
        }
        return Unit.INSTANCE;
    }
}
