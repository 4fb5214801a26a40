/*
 * Keeps the progress of SendMessageLambda.send while it is suspended. On resumption it stores the
 * result, sets the sign bit of label while keeping its low bits, and calls send again with itself.
 */
package app.messaging;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WmsResumeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SendMessageLambda this$0;

    public WmsResumeContinuation(SendMessageLambda sendMessageLambda, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sendMessageLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.send(this);
    }
}
