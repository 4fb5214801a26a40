/*
 * Keeps the saved state of ChatFragment.runChatFlow across suspension and re-enters that method
 * when resumed.
 */
package app.chat.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// continuation state of ChatFragment.runChatFlow
public final class ChatSuspendContinuation extends ContinuationImpl {
    public ChatFragment chatFragment;
    public Object spilledValue;
    public Object resultValue;
    public int labelState;
    public final ChatFragment owner;

    public ChatSuspendContinuation(ChatFragment owner, ContinuationImpl impl) {
        super(impl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit is set before re-entry so runChatFlow can tell a resume on this object from
        // a fresh call.
        this.labelState |= Integer.MIN_VALUE;
        return ChatFragment.runChatFlow(this.owner, this);
    }
}
