/*
 * Holds the state of a suspended call to ConversationsLocalDataSource.syncTimeList: the source,
 * the last resumed value and the state label. Resuming re-enters syncTimeList with this object as
 * its continuation.
 */
package app.conversations;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncTimeListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConversationsLocalDataSource source;

    public SyncTimeListContinuation(ConversationsLocalDataSource conversationsLocalDataSource, Continuation continuation) {
        super(continuation);
        this.source = conversationsLocalDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the Kotlin coroutine flag that marks this continuation as
        // being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.source.syncTimeList(null, null, this);
    }
}
