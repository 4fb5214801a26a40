package app.chat.flow;

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

/**
 * Holds the suspended state of ChatViewModel.sendDorveNoFormQuestion: four objects, a callback,
 * and a boolean flag.
 */
public final class SendDorveNoFormQuestionContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Function1 L$4;
    public boolean Z$0;
    public Object result;
    public final ChatViewModel this$0;
    public int label;

    public SendDorveNoFormQuestionContinuation(ChatViewModel chatViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = chatViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the resumed call for the state machine
        this.label |= 0x80000000;
        // The null and false arguments are placeholders. Real values come from the saved fields.
        return this.this$0.sendDorveNoFormQuestion(null, null, null, false, null, this);
    }
}
