/*
 * Holds the progress of ChatFragment.refreshChatData while it is suspended. When resumed, it
 * stores the result, sets the sign bit of label while keeping its low bits, and calls
 * refreshChatData again with itself.
 */
package app.chat.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatLoadContinuation extends ContinuationImpl {
    public int label;
    public Object state;
    public String convId;
    public Object result;
    public final ChatFragment this$0;

    public ChatLoadContinuation(ChatFragment chatFragment, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshChatData(null,this);
    }
}
