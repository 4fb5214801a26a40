/*
 * Holds the progress of ChatFragment.sendMessage across a suspension. On resumption it keeps the
 * result, sets the sign bit of label (label 2 becomes 0x80000002), and re-enters sendMessage with
 * itself and two null arguments.
 */
package app.chat.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatSendContinuation extends ContinuationImpl {
    public ChatFragment savedFragment;
    public int label;
    public Object result;
    public final ChatFragment this$0;

    public ChatSendContinuation(ChatFragment chatFragment, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendMessage(null, null, this);
    }
}
