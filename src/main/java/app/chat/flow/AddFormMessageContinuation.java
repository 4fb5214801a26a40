/*
 * Continuation object for ChatViewModel.addFormMessage. It keeps the view model, three typed
 * slots, the last resume value and a label. On resumption it stores the value, flags the label and
 * calls addFormMessage again with itself.
 */
package app.chat.flow;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class AddFormMessageContinuation extends ContinuationImpl {
    public ChatViewModel L$0;
    public SalesIQChat L$1;
    public Function0 L$2;
    public Object result;
    public final ChatViewModel this$0;
    public int label;

    public AddFormMessageContinuation(ChatViewModel chatViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = chatViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the resumed call for the state machine
        this.label |= 0x80000000;
        // Only the last argument carries data here; the other arguments are null or false, and
        // this object goes in as the continuation.
        return this.this$0.addFormMessage(null, null, false, null, this);
    }
}
