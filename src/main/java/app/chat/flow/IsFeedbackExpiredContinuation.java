/*
 * Continuation object for ChatViewModel.isFeedbackExpired, holding the view model, one String
 * slot, the last resume value and a label.
 */
package app.chat.flow;

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IsFeedbackExpiredContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public final ChatViewModel this$0;
    public int label;

    public IsFeedbackExpiredContinuation(ChatViewModel chatViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = chatViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the resumed call for the state machine
        this.label |= 0x80000000;
        // isFeedbackExpired takes only the continuation, so resuming calls it again with this
        // object and returns whatever it returns.
        return this.this$0.isFeedbackExpired(this);
    }
}
