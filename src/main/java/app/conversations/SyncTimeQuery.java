/*
 * Coroutine body that reads one of two sync timestamps from a conversation row in
 * SIQ_CONVERSATIONS, chosen by syncType. ScrollTarget.Bottom reads BOTTOM_SYNC_TIME and
 * ScrollTarget.Top reads SYNC_TIME. The value, or null, is wrapped by DimenUtils.toChatResult, and
 * query errors are logged rather than returned. create copies chatId and syncType into a fresh
 * instance, which runs invokeSuspend once with no suspension.
 */
package app.conversations;

import app.messages.wrappers.ScrollTarget;

import android.database.Cursor;

import app.livechat.QueryExecutor;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.Result;
import results.CoroutineUtils;
import dimens.DimenUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SyncTimeQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String chatId;
    /**
     * Selects the column to read; any value other than Bottom or Top returns null without reading
     * a column.
     */
    public final ScrollTarget syncType;

    public SyncTimeQuery(String str, ScrollTarget scrollTarget, Continuation continuation) {
        super(2, continuation);
        this.chatId = str;
        this.syncType = scrollTarget;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SyncTimeQuery syncTimeQuery = new SyncTimeQuery(this.chatId, this.syncType, continuation);
        syncTimeQuery.scope = obj;
        return syncTimeQuery;
    }

    @Override // callbacks.BinaryCallback
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncTimeQuery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        String str = this.chatId;
        Object result;
        try {
            // Declared outside the query block, so a value read before a later error, such as one
            // thrown by close, is still returned.
            Long syncTime = null;
            Object queryResult;
            try {
                Cursor executeRawQuery = QueryExecutor.INSTANCE.executeRawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = ?", new String[]{str});
                if (executeRawQuery == null) {
                    queryResult = null;
                } else {
                    try {
                        // Only the first row counts; an empty cursor gives null.
                        if (executeRawQuery.moveToFirst()) {
                            if (this.syncType == ScrollTarget.Bottom) {
                                int columnIndexOrThrow = executeRawQuery.getColumnIndexOrThrow("BOTTOM_SYNC_TIME");
                                // SQL NULL stays null instead of becoming the 0 that getLong would
                                // return.
                                if (!executeRawQuery.isNull(columnIndexOrThrow)) {
                                    syncTime = new Long(executeRawQuery.getLong(columnIndexOrThrow));
                                }
                            } else {
                                if (this.syncType == ScrollTarget.Top) {
                                    int columnIndexOrThrow2 = executeRawQuery.getColumnIndexOrThrow("SYNC_TIME");
                                    if (!executeRawQuery.isNull(columnIndexOrThrow2)) {
                                        syncTime = new Long(executeRawQuery.getLong(columnIndexOrThrow2));
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        com.bumptech.glide.c_2.e(executeRawQuery, th);
                        throw th;
                    }
                    executeRawQuery.close();
                    // Unit only marks that the query succeeded; the time itself is carried in
                    // syncTime.
                    queryResult = Unit.INSTANCE;
                }
            } catch (Throwable th) {
                queryResult = CoroutineUtils.createFailure(th);
            }
            // Failures are logged but do not change the outcome, because result is taken from
            // syncTime on the next line either way.
            Throwable queryError = queryResult instanceof Result.Failure ? ((Result.Failure) queryResult).exception : null;
            if (queryError != null) {
                LiveChatUtil.log(queryError);
            }
            result = syncTime;
        } catch (Throwable th) {
            // Reached if logging above throws; that failure is logged and wrapped like any other.
            result = CoroutineUtils.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
        return DimenUtils.toChatResult(result);
    }
}
