/*
 * Continuation object for ChatViewModel.readMessage, holding the view model, a ChatViewModel slot,
 * a String slot, the last resume value and the label.
 */
package app.chat.flow;

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadMessageContinuation extends ContinuationImpl {
    public ChatViewModel L$0;
    public String L$1;
    public Object result;
    public final ChatViewModel this$0;
    public int label;

    public ReadMessageContinuation(ChatViewModel chatViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = chatViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the resumed call for the state machine
        this.label |= 0x80000000;
        // Both leading arguments are null; resumption calls readMessage again with this object and
        // returns its result.
        return this.this$0.readMessage(null, null, this);
    }
}
