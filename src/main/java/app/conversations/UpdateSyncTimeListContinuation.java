/*
 * Continuation object for ConversationsLocalDataSource.updateSyncTimeList. It has no saved slots
 * besides the resume value and the label, and resuming calls that method again with itself.
 */
package app.conversations;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateSyncTimeListContinuation extends ContinuationImpl {
    public Object result;
    public final ConversationsLocalDataSource this$0;
    public int label;

    public UpdateSyncTimeListContinuation(ConversationsLocalDataSource conversationsLocalDataSource, Continuation continuation) {
        super(continuation);
        this.this$0 = conversationsLocalDataSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the resumed call for the state machine
        this.label |= 0x80000000;
        // On each resumption the list argument is null and the long is 0; this object is the
        // continuation passed along.
        return this.this$0.updateSyncTimeList(null, 0L, this);
    }
}
