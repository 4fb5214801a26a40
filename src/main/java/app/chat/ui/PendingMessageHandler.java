/*
 * Adjusts the chat input to the message given: a message whose meta action is pending, or whose
 * meta carries an input card with a type, has the current text saved as a draft, the field cleared
 * and a branch-specific hint set. Every call, including one with a null message or a message
 * without meta, ends by refreshing the action button.
 */
package app.chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import viewholder.ChatViewHolder;

public final class PendingMessageHandler extends Lambda implements Function1 {
    public final ChatFragment fragment;

    public PendingMessageHandler(ChatFragment chatFragment) {
        super(1);
        this.fragment = chatFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Message message = (Message) obj;
        Message.Meta meta = message != null ? message.getMeta() : null;
        ChatFragment chatFragment = this.fragment;
        if (meta != null) {
            Message.Meta meta2 = message != null ? message.getMeta() : null;
            // The comparison ignores case, so PENDING or Pending match too, and this check wins
            // over an input card on the same message.
            if ("pending".equalsIgnoreCase(meta2 != null ? meta2.getAction() : null)) {
                // saveDraft runs before setText clears the field, so it still sees the typed text.
                chatFragment.saveDraft();
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                if (chatViewHolder != null) {
                    chatViewHolder.messageEditText.setText("");
                    ChatViewHolder chatViewHolder2 = chatFragment.chatViewHolder;
                    if (chatViewHolder2 != null) {
                        // The two branches set different hint resources, one for a pending action
                        // and one for an input card.
                        chatViewHolder2.messageEditText.setHint(2131820670);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
            } else {
                Message.Meta meta3 = message != null ? message.getMeta() : null;
                if ((meta3 != null ? meta3.getInputCard() : null) != null) {
                    Message.Meta meta4 = message != null ? message.getMeta() : null;
                    Message.Meta.InputCard inputCard = meta4 != null ? meta4.getInputCard() : null;
                    String type = inputCard != null ? inputCard.getType() : null;
                    // An input card whose type is null changes nothing here; only a non-null type
                    // clears the field and sets the second hint.
                    if (type != null) {
                        chatFragment.saveDraft();
                        ChatViewHolder chatViewHolder3 = chatFragment.chatViewHolder;
                        if (chatViewHolder3 != null) {
                            chatViewHolder3.messageEditText.setText("");
                            ChatViewHolder chatViewHolder4 = chatFragment.chatViewHolder;
                            if (chatViewHolder4 != null) {
                                chatViewHolder4.messageEditText.setHint(2131820672);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                            throw null;
                        }
                    }
                }
            }
        }
        // Runs on every path, after any clearing above, whatever the message held.
        chatFragment.updateActionButton();
        return kotlin.Unit.INSTANCE;
    }
}
