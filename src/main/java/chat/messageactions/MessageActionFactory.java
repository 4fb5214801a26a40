/*
 * Supplies the five standard message actions as lazy initializers. Each shared instance, when
 * invoked, builds a new MessageOperationData for Copy, Delete, Edit, Reply or Retry, with fixed
 * icon and label resource ids and no message.
 */
package chat.messageactions;

import app.messages.MessageAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageActionFactory extends Lambda implements Function0 {
    /**
     * The first argument is the Lambda arity, 0 for a Function0; the second selects the branch in
     * invoke.
     */
    public static final MessageActionFactory COPY = new MessageActionFactory(0, 0);
    public static final MessageActionFactory DELETE = new MessageActionFactory(0, 1);
    public static final MessageActionFactory EDIT = new MessageActionFactory(0, 2);
    public static final MessageActionFactory REPLY = new MessageActionFactory(0, 3);
    public static final MessageActionFactory RETRY = new MessageActionFactory(0, 4);
    public final int index;

    public MessageActionFactory(int $notNull, int index) {
        super($notNull);
        this.index = index;
   }

    /**
     * Every call returns a fresh object; MessageOperationData's lazies call each instance once and
     * then reuse the result.
     */
    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return new MessageOperationData(
                        MessageAction.Copy,
                        2131165392,
                        2131820744,
                        null);
            case 1:
                return new MessageOperationData(
                        MessageAction.Delete,
                        2131165393,
                        2131820745,
                        null);
            case 2:
                return new MessageOperationData(
                        MessageAction.Edit,
                        2131165396,
                        2131820972,
                        null);
            case 3:
                return new MessageOperationData(
                        MessageAction.Reply,
                        2131165413,
                        2131820973,
                        null);
            // Index 4, and any index not matched above, yields Retry.
            default:
                return new MessageOperationData(
                        MessageAction.Retry,
                        2131165612,
                        2131820746,
                        null);
        }
    }
}
