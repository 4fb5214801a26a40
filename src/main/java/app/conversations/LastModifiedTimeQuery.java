/*
 * Coroutine body that looks up one conversation row in SIQ_CONVERSATIONS by chat id and returns
 * its LMTIME value as a Long wrapped by DimenUtils.toChatResult. Query and cursor errors are
 * logged and turned into a null value, so a broken query and a missing row give callers the same
 * result. invoke has create copy chatId into a fresh instance, which then runs invokeSuspend once
 * with no suspension point.
 */
package app.conversations;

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

public final class LastModifiedTimeQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from its first argument.
     */
    public Object scope;
    public final String chatId;

    public LastModifiedTimeQuery(String str, Continuation continuation) {
        super(2, continuation);
        this.chatId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LastModifiedTimeQuery lastModifiedTimeQuery = new LastModifiedTimeQuery(this.chatId, continuation);
        lastModifiedTimeQuery.scope = obj;
        return lastModifiedTimeQuery;
    }

    @Override // callbacks.BinaryCallback
    public final Object invoke(Object obj, Object obj2) {
        return ((LastModifiedTimeQuery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        String str = this.chatId;
        Object result;
        try {
            Object queryResult;
            try {
                Cursor executeRawQuery = QueryExecutor.INSTANCE.executeRawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = ?", new String[]{str});
                if (executeRawQuery == null) {
                    queryResult = null;
                } else {
                    try {
                        Long lastModifiedTime = null;
                        // Only the first matching row is read; an empty cursor leaves the value
                        // null.
                        if (executeRawQuery.moveToFirst()) {
                            int columnIndexOrThrow = executeRawQuery.getColumnIndexOrThrow("LMTIME");
                            // The null check is needed because getLong returns 0 for SQL NULL,
                            // which would look like a real time.
                            if (!executeRawQuery.isNull(columnIndexOrThrow)) {
                                lastModifiedTime = new Long(executeRawQuery.getLong(columnIndexOrThrow));
                            }
                        }
                        queryResult = lastModifiedTime;
                    } catch (Throwable th) {
                        // On a read error the cursor and the error are passed to c_2.e, and the
                        // error is then rethrown to the catch below.
                        com.bumptech.glide.c_2.e(executeRawQuery, th);
                        throw th;
                    }
                    executeRawQuery.close();
                }
            } catch (Throwable th) {
                queryResult = CoroutineUtils.createFailure(th);
            }
            // A captured failure is logged here and then mapped to null on the next line, so
            // callers never see the query error itself.
            Throwable queryError = queryResult instanceof Result.Failure ? ((Result.Failure) queryResult).exception : null;
            if (queryError != null) {
                LiveChatUtil.log(queryError);
            }
            result = (Long) (queryResult instanceof Result.Failure ? null : queryResult);
        } catch (Throwable th) {
            // Reached if logging or unwrapping above throws; that failure is logged and wrapped in
            // the same way.
            result = CoroutineUtils.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
        return DimenUtils.toChatResult(result);
    }
}
