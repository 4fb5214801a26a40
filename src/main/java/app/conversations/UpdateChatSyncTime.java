/*
 * Writes one sync time into the conversation row for a chat id, picking the column from the scroll
 * direction: BOTTOM_SYNC_TIME for Bottom, SYNC_TIME for Top. It runs as a two-argument suspend
 * lambda that does not suspend. The outcome is turned into a SalesIQResult through toChatResult,
 * and any success data is mapped to Unit.
 */
package app.conversations;

import app.messages.wrappers.ScrollTarget;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;
import com.zoho.livechat.android.utils.LiveChatUtil;

import results.CoroutineUtils;
import app.livechat.ConversationUris;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import dimens.DimenUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateChatSyncTime extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $chatId;
    /**
     * Any value other than Bottom or Top leaves ContentValues empty, and then no update is issued.
     */
    public final ScrollTarget $syncDirection;
    /**
     * May be null; ContentValues then holds null for the chosen column, so the update writes a
     * null sync time.
     */
    public final Long $syncTime;
    public final ConversationsLocalDataSource this$0;

    public UpdateChatSyncTime(ScrollTarget scrollTarget, Long l, ConversationsLocalDataSource conversationsLocalDataSource, String str, Continuation continuation) {
        super(2, continuation);
        this.$syncDirection = scrollTarget;
        this.$syncTime = l;
        this.this$0 = conversationsLocalDataSource;
        this.$chatId = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateChatSyncTime(this.$syncDirection, this.$syncTime, this.this$0, this.$chatId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateChatSyncTime) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object contentval;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        try {
            ContentValues contentValues = new ContentValues();
            // A null direction matches neither branch, so nothing is put.
            if (this.$syncDirection == ScrollTarget.Bottom) {
                Long l = this.$syncTime;
                contentValues.put("BOTTOM_SYNC_TIME", l);
            } else if (this.$syncDirection == ScrollTarget.Top) {
                Long l2 = this.$syncTime;
                contentValues.put("SYNC_TIME", l2);
            }
            // nothing is written unless the size check passes
            if (!CoroutineUtils.isGreaterThan(new Integer(contentValues.size()), 0)) {
                // Null here takes the same path as a null ContentResolver below.
                contentval = null;
            } else {
                ContentResolver contentResolver = this.this$0.getContentResolver();
                // The chat id is bound to the ? in CHATID = ?, and the result is the number of
                // rows updated, for example 1 for one matching conversation.
                contentval = contentResolver != null ? new Integer(contentResolver.update(ConversationUris.CONTENT_URI, contentValues, "CHATID = ?", new String[]{this.$chatId})) : null;
            }
        } catch (Throwable th) {
            // Errors from building the values or from update are caught and kept as a failure
            // value instead of being thrown.
            contentval = CoroutineUtils.createFailure(th);
        }
        // Failures are logged, then returned in the SalesIQResult just as successes are.
        Throwable failure = CoroutineUtils.exceptionOrNull(contentval);
        if (failure != null) {
            LiveChatUtil.log(failure);
        }
        SalesIQResult chatResult = DimenUtils.toChatResult(contentval);
        if (chatResult.isSuccess()) {
            Integer integer = (Integer) chatResult.getData();
            // Only the kind of result survives; the row count is replaced by Unit before return.
            chatResult = chatResult.withData(Unit.INSTANCE);
        }
        return chatResult;
    }
}
