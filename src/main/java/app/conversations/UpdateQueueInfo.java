/*
 * Coroutine body that records queue details for one conversation in a single update of the row
 * whose CHATID equals chatId. For a positive queue position it sets SHOW_QUEUE to 1 and stores the
 * position. It also stores the current TimeUtil.now() value as QUEUE_START_TIME and a value
 * derived from the average response time as QUEUE_END_TIME. A null or non-positive position writes
 * nothing. invoke runs the body once and returns Unit.
 */
package app.conversations;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;

import app.livechat.ConversationUris;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import results.CoroutineUtils;
import config.TimeUtil;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UpdateQueueInfo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Long queuePosition;
    public final Long averageResponseTime;
    public final ConversationsLocalDataSource source;
    public final String chatId;

    public UpdateQueueInfo(Long queuePosition, Long averageResponseTime, ConversationsLocalDataSource conversationsLocalDataSource, String str, Continuation continuation) {
        super(2, continuation);
        this.queuePosition = queuePosition;
        this.averageResponseTime = averageResponseTime;
        this.source = conversationsLocalDataSource;
        this.chatId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateQueueInfo(this.queuePosition, this.averageResponseTime, this.source, this.chatId, continuation);
    }

    @Override // callbacks.BinaryCallback
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ((UpdateQueueInfo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Long position = this.queuePosition;
        // A null position becomes -1, so it fails the positive check below and nothing is written.
        long longValue = position != null ? position.longValue() : -1L;
        Long responseTime = this.averageResponseTime;
        long longValue2 = responseTime != null ? responseTime.longValue() : ConversationsLocalDataSource.defaultAverageResponseQueueTime;
        // Null, zero and negative response times all fall back to the data source default.
        if (longValue2 < 1) {
            longValue2 = ConversationsLocalDataSource.defaultAverageResponseQueueTime;
        }
        if (longValue > 0) {
            ContentValues contentValues = new ContentValues();
            // Dividing by 1000 gives the stored value; for example, 45000 becomes 45. Inputs from
            // 1 to 999 give 0, which is replaced by 60.
            long queueEndSeconds = longValue2 / 1000;
            if (queueEndSeconds <= 0) {
                queueEndSeconds = 60;
            }
            contentValues.put("SHOW_QUEUE", new Integer(1));
            contentValues.put("QUEUEPOSITION", new Long(longValue));
            Long queueStartTime = new Long(TimeUtil.now());
            contentValues.put("QUEUE_START_TIME", queueStartTime);
            contentValues.put("QUEUE_END_TIME", new Long(queueEndSeconds));
            ContentResolver contentResolver = this.source.getContentResolver();
            // When the resolver is null the write is skipped without any error or log.
            if (contentResolver != null) {
                Boxing.boxInt(contentResolver.update(ConversationUris.CONTENT_URI, contentValues, "CHATID=?", new String[]{this.chatId}));
            }
        }
        return Unit.INSTANCE;
    }
}
