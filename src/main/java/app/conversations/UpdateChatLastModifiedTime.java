/*
 * Single-row update of the LMTIME column through the data source's ContentResolver, run as a
 * two-argument suspend lambda whose body never suspends. The update count, a failure, or null is
 * passed to toChatResult. A failure is logged first, and on success the data is replaced by Unit.
 */
package app.conversations;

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

/**
 * Coroutine body that writes a new last-modified time into the conversation row for one chat id.
 * It returns a SalesIQResult carrying Unit on success, and the failure otherwise.
 */
public final class UpdateChatLastModifiedTime extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Bound as the only selection argument of CHATID = ?, so the value never becomes part of the
     * SQL text.
     */
    public final String $chatId;
    public final long $lastModifiedTime;
    public final ConversationsLocalDataSource this$0;

    public UpdateChatLastModifiedTime(ConversationsLocalDataSource conversationsLocalDataSource, String str, long j, Continuation continuation) {
        super(2, continuation);
        this.this$0 = conversationsLocalDataSource;
        this.$chatId = str;
        this.$lastModifiedTime = j;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateChatLastModifiedTime(this.this$0, this.$chatId, this.$lastModifiedTime, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateChatLastModifiedTime) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object contentval;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        try {
            ContentValues contentValues = new ContentValues();
            // The timestamp is boxed as a Long so that ContentValues stores it under the column
            // name LMTIME.
            contentValues.put("LMTIME", new Long(this.$lastModifiedTime));
            ContentResolver contentResolver = this.this$0.getContentResolver();
            // With a null ContentResolver the value is null and no update happens. Otherwise it is
            // the row count from update, for example 1 when one conversation matches and 0 when
            // none does.
            contentval = contentResolver != null ? new Integer(contentResolver.update(ConversationUris.CONTENT_URI, contentValues, "CHATID = ?", new String[]{this.$chatId})) : null;
        } catch (Throwable th) {
            // Any throwable is wrapped as a failure value instead of propagating. The caller gets
            // it back inside the SalesIQResult.
            contentval = CoroutineUtils.createFailure(th);
        }
        Throwable failure = CoroutineUtils.exceptionOrNull(contentval);
        if (failure != null) {
            // Only a failure is logged; a null or zero-row result passes on without a log.
            LiveChatUtil.log(failure);
        }
        SalesIQResult chatResult = DimenUtils.toChatResult(contentval);
        if (chatResult.isSuccess()) {
            Integer integer = (Integer) chatResult.getData();
            // The success value becomes Unit, so a count of 0 and a count of 1 both reach the
            // caller as the same success.
            chatResult = chatResult.withData(Unit.INSTANCE);
        }
        return chatResult;
    }
}
