/*
 * Coroutine body that applies a partial update to one conversation row. Each non-null field
 * becomes one column in a ContentValues, so null means the column is left unchanged, and the set
 * is written through the content resolver to rows whose CHATID equals chatId. lastMessage and
 * extras are stored as JSON produced by the data source's Gson. Errors are caught, logged and
 * returned as a failed SalesIQResult; on success the result carries Unit. create copies every
 * captured field into a fresh instance, which runs invokeSuspend once with no suspension.
 */
package app.conversations;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.livechat.ConversationUris;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.Result;
import results.CoroutineUtils;
import dimens.DimenUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UpdateConversation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the Gson used for the JSON columns and the content resolver used for the write.
     */
    public final ConversationsLocalDataSource source;
    public final String chatId;
    /**
     * Each nullable field from here on maps to one column, and null leaves that column out of the
     * update.
     */
    public final Long lastModifiedTime;
    public final Boolean isBotAttender;
    public final Integer unreadCount;
    public final String attender;
    public final String attenderEmail;
    public final String attenderId;
    public final String attenderImageKey;
    public final Message lastMessage;
    public final Long timerStartTime;
    public final Long timerEndTime;
    public final String type;
    public final String media;
    public final SalesIQChat.Extras extras;

    public UpdateConversation(ConversationsLocalDataSource conversationsLocalDataSource, String chatId, Long lastModifiedTime, Boolean isBotAttender, Integer unreadCount, String attender, String attenderEmail, String attenderId, String attenderImageKey, Message lastMessage, Long timerStartTime, Long timerEndTime, String type, String media, SalesIQChat.Extras extras, Continuation continuation) {
        super(2, continuation);
        this.source = conversationsLocalDataSource;
        this.chatId = chatId;
        this.lastModifiedTime = lastModifiedTime;
        this.isBotAttender = isBotAttender;
        this.unreadCount = unreadCount;
        this.attender = attender;
        this.attenderEmail = attenderEmail;
        this.attenderId = attenderId;
        this.attenderImageKey = attenderImageKey;
        this.lastMessage = lastMessage;
        this.timerStartTime = timerStartTime;
        this.timerEndTime = timerEndTime;
        this.type = type;
        this.media = media;
        this.extras = extras;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored. The captured values are passed in constructor order, so
        // adding a field means updating both the constructor and this call.
        return new UpdateConversation(this.source, this.chatId, this.lastModifiedTime, this.isBotAttender, this.unreadCount, this.attender, this.attenderEmail, this.attenderId, this.attenderImageKey, this.lastMessage, this.timerStartTime, this.timerEndTime, this.type, this.media, this.extras, continuation);
    }

    @Override // callbacks.BinaryCallback
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateConversation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        String str = this.chatId;
        Object result;
        try {
            ContentValues contentValues = new ContentValues();
            Long modifiedTime = this.lastModifiedTime;
            if (modifiedTime != null) {
                contentValues.put("LMTIME", modifiedTime);
            }
            Boolean botAttender = this.isBotAttender;
            if (botAttender != null) {
                // Values keep their own types in ContentValues, so isBotAttender is put as a
                // Boolean and not as a string.
                contentValues.put("ISBOTATTENDER", botAttender);
            }
            Integer count = this.unreadCount;
            if (count != null) {
                contentValues.put("UNREAD_COUNT", count);
            }
            String attenderName = this.attender;
            if (attenderName != null) {
                contentValues.put("ATTENDER", attenderName);
            }
            String email = this.attenderEmail;
            if (email != null) {
                contentValues.put("ATTENDER_EMAIL", email);
            }
            String id = this.attenderId;
            if (id != null) {
                contentValues.put("ATTENDER_ID", id);
            }
            String imageKey = this.attenderImageKey;
            if (imageKey != null) {
                contentValues.put("ATTENDER_IMGKEY", imageKey);
            }
            ConversationsLocalDataSource dataSource = this.source;
            Message message = this.lastMessage;
            if (message != null) {
                // The whole Message object is serialized to one JSON string with the data source's
                // Gson.
                contentValues.put("LASTMSG", dataSource.getGson().toJson(message));
            }
            Long startTime = this.timerStartTime;
            if (startTime != null) {
                contentValues.put("TIMER_START_TIME", startTime);
            }
            Long endTime = this.timerEndTime;
            if (endTime != null) {
                contentValues.put("TIMER_END_TIME", endTime);
            }
            String chatType = this.type;
            if (chatType != null) {
                contentValues.put("TYPE", chatType);
            }
            String chatMedia = this.media;
            if (chatMedia != null) {
                contentValues.put("MEDIA", chatMedia);
            }
            SalesIQChat.Extras chatExtras = this.extras;
            if (chatExtras != null) {
                // Extras are serialized to JSON in the same way as the last message.
                contentValues.put("EXTRAS", dataSource.getGson().toJson(chatExtras));
            }
            // size counts the columns collected; for example, setting only unreadCount 3 and
            // attender gives 2. The checkValue test against 0 decides whether any update is
            // issued.
            int size = contentValues.size();
            if (CoroutineUtils.checkValue(new Integer(size), 0)) {
                ContentResolver contentResolver = dataSource.getContentResolver();
                // With no resolver nothing is written, yet the result still counts as a success.
                if (contentResolver != null) {
                    Boxing.boxInt(contentResolver.update(ConversationUris.CONTENT_URI, contentValues, "CHATID = ?", new String[]{str}));
                }
            }
            result = unit;
        } catch (Throwable th) {
            // Catches errors from serialization and from the update, so they reach the caller as a
            // failed result instead of propagating.
            result = CoroutineUtils.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
        SalesIQResult chatResult = DimenUtils.toChatResult(result);
        // On success the data is set to Unit explicitly, so callers get the same Unit payload
        // whatever toChatResult stored.
        if (chatResult.isSuccess()) {
            Unit data = (Unit) chatResult.getData();
            chatResult = chatResult.withData(unit);
        }
        return chatResult;
    }
}
