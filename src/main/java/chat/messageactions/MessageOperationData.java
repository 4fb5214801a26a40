/*
 * Value type for one message action: which action it is, its icon and label resource ids, and the
 * message it applies to, if any. Shared templates for the five actions are built lazily through
 * MessageActionFactory, and ActionClickListener derives a per-click copy that carries the selected
 * message. Equality and hashing cover all four fields, so two instances with the same action but
 * different messages are unequal.
 */
package chat.messageactions;

import kotlin.LazyKt;

import app.messages.MessageAction;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class MessageOperationData {
    /**
     * Each template is built once, on the first getValue, and then reused; its message is always
     * null.
     */
    public static final Lazy<MessageOperationData> copyOperation = LazyKt.lazy(MessageActionFactory.COPY);

    public static final Lazy<MessageOperationData> editOperation = LazyKt.lazy(MessageActionFactory.EDIT);

    public static final Lazy<MessageOperationData> replyOperation = LazyKt.lazy(MessageActionFactory.REPLY);

    public static final Lazy<MessageOperationData> deleteOperation = LazyKt.lazy(MessageActionFactory.DELETE);

    public static final Lazy<MessageOperationData> retryOperation = LazyKt.lazy(MessageActionFactory.RETRY);
    public final MessageAction messageAction;
    public final int imageResourceId;
    public final int messageOperationStringResourceId;

    public final Message message;

    public MessageOperationData(MessageAction messageAction,
                                int imageResourceId,
                                int messageOperationStringResourceId,
                                Message message) {
        Intrinsics.checkNotNullParameter(messageAction, "messageAction");
        this.messageAction = messageAction;
        this.imageResourceId = imageResourceId;
        this.messageOperationStringResourceId = messageOperationStringResourceId;
        this.message = message;
    }

    /**
     * The action and icon always come from $this, and the message always comes from the argument.
     * Only bit 4 of mask is read: when it is set, the original label id is kept and the argument
     * is ignored. Example: copy(t, 0, m, 7) keeps t's label and sets message m, while copy(t, 5,
     * m, 0) uses label 5.
     */
    public static MessageOperationData copy(MessageOperationData $this,
                                          int messageOperationStringResourceId,
                                          Message message,
                                          int mask){
        MessageAction messageAction = $this.messageAction;
        int imageResourceId = $this.imageResourceId;
        if ((mask & 4) != 0) {
            messageOperationStringResourceId = $this.messageOperationStringResourceId;
        }
        $this.getClass();
        Intrinsics.checkNotNullParameter(messageAction, "messageAction");
        return new MessageOperationData(messageAction, imageResourceId, messageOperationStringResourceId, message);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other)
            if (!(other instanceof MessageOperationData)
                || this.messageAction != ((MessageOperationData) other).messageAction
                || this.imageResourceId != ((MessageOperationData) other).imageResourceId
                || this.messageOperationStringResourceId != ((MessageOperationData) other).messageOperationStringResourceId
                || !Intrinsics.areEqual((Object)this.message, (Object)((MessageOperationData) other).message))
                return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.messageAction.hashCode();
        result = result * 31 + this.imageResourceId;
        result = result * 31 + this.messageOperationStringResourceId;
        // A null message contributes 0, so the templates hash without error; overflow from the
        // multiplications by 31 simply wraps.
        result = result * 31 + (this.message == null ? 0 : this.message.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "MessageOperationData(messageAction=" + this.messageAction + ", imageResourceId=" + this.imageResourceId
                + ", messageOperationStringResourceId=" + this.messageOperationStringResourceId + ", message=" + this.message + ')';
    }
}
