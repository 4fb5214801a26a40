/*
 * Reads and writes chat rows of the local SIQ_CONVERSATIONS table. Lookups run raw queries through
 * QueryExecutor, take the first matching row and map it column by column into a SalesIQChat in
 * toChat, logging any failure and returning null. Writes switch to Dispatchers.IO and run action
 * objects such as UpdateConversation and SaveDraftAction, each given this instance and the
 * arguments. The contentResolver and gson properties ask ContentResolverProvider's factories on
 * every access rather than caching a value. getInstance hands out one lazily created shared
 * instance, since the constructor is private.
 */
package com.zoho.livechat.android.modules.conversations.data.local

import android.content.ContentResolver
import android.database.Cursor
import app.conversations.AddUnSyncedTime
import app.conversations.ContentResolverProvider
import app.conversations.LastModifiedTimeQuery
import app.conversations.SaveDraftAction
import app.conversations.SyncTimeQuery
import app.conversations.UpdateChatLastModifiedTime
import app.conversations.UpdateConversation
import app.conversations.RemoveUnSyncedTime
import app.livechat.ConversationUris
import app.livechat.QueryExecutor
import app.messages.wrappers.ScrollTarget
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechatutils.TriggerChatKt

/**
 * The conversations of the local chat store (the SIQ_CONVERSATIONS table behind
 * [ConversationUris]): reads a stored chat by any of its ids, and updates single columns of its
 * row. One instance serves the process.
 */
class ConversationsLocalDataSource private constructor() {

    /** The app's content resolver; null while the SDK has no application. */
    val contentResolver: ContentResolver?
        get() = ContentResolverProvider.RESOLVER_FACTORY.invoke() as ContentResolver?

    /** Writes and reads the JSON columns (LASTMSG, MEDIA, EXTRAS, UN_SYNCED_TIME_LIST). */
    val gson: Gson
        get() = ContentResolverProvider.DEFAULT_FACTORY.invoke() as Gson

    /** The stored chat with this chat id (CHATID), or null. */
    fun getChat(chatId: String?): SalesIQChat? = chatId?.let { readChat("CHATID = ?", it) }

    /** The stored chat with this acknowledgement key (CONVID), or null. */
    fun getChatFromAcknowledgementKey(acknowledgementKey: String?): SalesIQChat? =
        acknowledgementKey?.let { readChat("CONVID = ?", it) }

    /** The stored chat with this server conversation id (VISITORID), or null. */
    fun getChatFromConversationId(conversationId: String?): SalesIQChat? =
        conversationId?.let { readChat("VISITORID = ?", it) }

    /** The chat id of the chat that the realtime connection knows by id (RCHATID or CHATID). */
    fun getChatId(id: String): String? =
        try {
            // The same value is bound to both columns, so a realtime id or a local chat id both
            // give the local CHATID; only the first row counts.
            QueryExecutor.executeRawQuery(
                "SELECT CHATID FROM SIQ_CONVERSATIONS WHERE RCHATID = ? OR CHATID = ?",
                arrayOf(id, id)
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        } catch (e: Throwable) {
            // A failed query is logged and gives null, the same as no match, so callers cannot
            // tell the two apart.
            LiveChatUtil.log(e)
            null
        }

    /** The last modified time (LMTIME) of the chat; null data for an unknown chat. */
    @Suppress("UNCHECKED_CAST")
    fun getLatestConversationTime(chatId: String?): SalesIQResult<Long?> =
        chatId?.let { LastModifiedTimeQuery(it, null).invoke(null, null) as SalesIQResult<Long?> } ?: SalesIQResult(null)

    /**
     * Applies a partial update to the chat's row: only non-null arguments become columns, so null
     * leaves a column as it is. Nothing is written when every argument is null.
     */
    suspend fun updateConversation(
        chatId: String,
        lastModifiedTime: Long? = null,
        isBotAttender: Boolean? = null,
        unreadCount: Int? = null,
        attender: String? = null,
        attenderEmail: String? = null,
        attenderId: String? = null,
        attenderImageKey: String? = null,
        lastMessage: Message? = null,
        timerStartTime: Long? = null,
        timerEndTime: Long? = null,
        type: String? = null,
        media: String? = null,
        extras: SalesIQChat.Extras? = null
    ): SalesIQResult<Unit> = withContext(
        Dispatchers.IO,
        UpdateConversation(
            this, chatId, lastModifiedTime, isBotAttender, unreadCount, attender, attenderEmail, attenderId,
            attenderImageKey, lastMessage, timerStartTime, timerEndTime, type, media, extras, null
        ) as suspend CoroutineScope.() -> SalesIQResult<Unit>
    )

    /** updateConversation under the names the chat actions give: the chat's time and unread count. */
    suspend fun updateConversation(id: String, time: Long?, readCount: Int? = null): SalesIQResult<Unit> =
        updateConversation(chatId = id, lastModifiedTime = time, unreadCount = readCount)

    /** Stores the draft text of the chat; a null draft clears it. */
    suspend fun saveDraft(chatId: String, draft: String?) {
        // withContext suspends until the draft write finishes on the IO dispatcher, so saveDraft
        // returns after it.
        withContext(Dispatchers.IO, SaveDraftAction(this, chatId, draft, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The time up to which the chat's messages were synced in the given direction: BOTTOM_SYNC_TIME
     * for [ScrollTarget.Bottom], SYNC_TIME for [ScrollTarget.Top], null for any other target or an
     * unknown chat.
     */
    suspend fun syncTimeList(chatId: String, syncType: ScrollTarget): SalesIQResult<Long?> =
        withContext(Dispatchers.IO, SyncTimeQuery(chatId, syncType, null) as suspend CoroutineScope.() -> SalesIQResult<Long?>)

    /** The save times of the chat's messages that are not synced yet; empty for an unknown chat. */
    suspend fun getUnSyncedTimeList(chatId: String): SalesIQResult<List<Long>> =
        withContext(Dispatchers.IO) {
            try {
                // The whole row is read but only UN_SYNCED_TIME_LIST is used; a missing row or
                // NULL column gives an empty list, e.g. a stored "[100,200]" gives [100, 200].
                val json = QueryExecutor.executeRawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = ?", arrayOf(chatId))
                    ?.use { cursor -> if (cursor.moveToFirst()) cursor.stringOrNull("UN_SYNCED_TIME_LIST") else null }
                // The anonymous TypeToken keeps the List<Long> element type for Gson at runtime,
                // which a plain List class would lose.
                val times: List<Long>? = json?.let { gson.fromJson(it, object : TypeToken<List<Long>>() {}.type) }
                SalesIQResult(times ?: emptyList())
            } catch (e: Throwable) {
                // Unlike the chat lookups, a failure here, malformed JSON included, comes back as
                // an error result rather than as empty.
                LiveChatUtil.log(e)
                SalesIQResult.error(e)
            }
        }

    /** Adds a save time to the chat's unsynced times. */
    suspend fun updateSyncTimeList(chatId: String, savedTime: Long) {
        AddUnSyncedTime(this, chatId, savedTime)
    }

    /** Stores the chat's last modified time (LMTIME). */
    suspend fun updateLastModifiedTime(chatId: String, lastModifiedTime: Long): SalesIQResult<Unit> =
        withContext(Dispatchers.IO, UpdateChatLastModifiedTime(this, chatId, lastModifiedTime, null) as suspend CoroutineScope.() -> SalesIQResult<Unit>)

    /** Removes a save time from the chat's unsynced times. */
    suspend fun removeUnSyncTimeList(chatId: String, savedTime: Long) {
        RemoveUnSyncedTime(this, chatId, savedTime)
    }

    /**
     * Only the column condition is spliced into the SQL, and every caller passes a fixed string;
     * the id itself is bound as an argument.
     */
    private fun readChat(selection: String, id: String): SalesIQChat? =
        try {
            // use closes the cursor even when toChat throws, and a null cursor gives null.
            QueryExecutor.executeRawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE $selection", arrayOf(id))
                ?.use { cursor -> if (cursor.moveToFirst()) toChat(cursor) else null }
        } catch (e: Throwable) {
            // Any failure, a bad JSON column in toChat included, turns the whole chat into null.
            LiveChatUtil.log(e)
            null
        }

    /**
     * Expects a cursor already on a row; the six constructor values come first, and every other
     * field is then set one by one.
     */
    private fun toChat(cursor: Cursor): SalesIQChat {
        // Missing or NULL numeric columns fall back to 0, e.g. a row without INTIME or STATUS gets
        // 0 for each.
        val chat = SalesIQChat(
            cursor.stringOrNull("CONVID"),
            cursor.stringOrNull("CHATID"),
            cursor.stringOrNull("VISITORID"),
            cursor.longOrNull("INTIME") ?: 0L,
            cursor.intOrNull("STATUS") ?: 0,
            SalesIQChat.a_2.from(cursor.stringOrNull("TYPE"))
        )
        // Text columns are copied as stored; NULL or absent ones leave the field null.
        chat.rchatid = cursor.stringOrNull("RCHATID")
        chat.visitid = cursor.stringOrNull("VISITID")
        chat.deptid = cursor.stringOrNull("DEPTID")
        // A chat stored with its department id only gets the name of that department of the app.
        chat.departmentName = cursor.stringOrNull("DEPTNAME") ?: TriggerChatKt.getDepartment(chat.deptid)?.name
        chat.question = cursor.stringOrNull("QUESTION")
        chat.draft = cursor.stringOrNull("DRAFT")
        chat.attenderid = cursor.stringOrNull("ATTENDER_ID")
        chat.attenderName = cursor.stringOrNull("ATTENDER")
        chat.attenderEmail = cursor.stringOrNull("ATTENDER_EMAIL")
        chat.attenderImgkey = cursor.stringOrNull("ATTENDER_IMGKEY")
        // Flags are stored as integers and only 1 counts as true, so NULL, 0 or any other value
        // gives false.
        chat.setIsBotAttender(cursor.intOrNull("ISBOTATTENDER") == 1)
        chat.isTriggeredChat = cursor.intOrNull("IS_TRIGGERED_CHAT") == 1
        chat.lastmsgtime = cursor.longOrNull("LMTIME") ?: 0L
        chat.unreadCount = cursor.intOrNull("UNREAD_COUNT") ?: 0
        // A missing queue position becomes -1, unlike the other numbers, which default to 0.
        chat.queuePosition = cursor.intOrNull("QUEUEPOSITION") ?: -1
        chat.queueStartTime = cursor.longOrNull("QUEUE_START_TIME") ?: 0L
        chat.queueEndTime = cursor.longOrNull("QUEUE_END_TIME") ?: 0L
        // The queue and continue-chat flags go through the show setters with the same 1-means-true
        // rule.
        chat.showQueue(cursor.intOrNull("SHOW_QUEUE") == 1)
        chat.showContinueChat(cursor.intOrNull("SHOW_CONTINUE_CHAT") == 1)
        chat.waitingTimerStartTime = cursor.longOrNull("WAITING_TIMER_START_TIME") ?: 0L
        chat.timerStartTime = cursor.longOrNull("TIMER_START_TIME") ?: 0L
        chat.timerEndTime = cursor.intOrNull("TIMER_END_TIME") ?: 0
        chat.missedTime = cursor.longOrNull("MISSED_TIME") ?: 0L
        // LASTMSG, MEDIA and EXTRAS hold JSON parsed with gson; a NULL column leaves the field
        // null, while bad JSON throws out to readChat.
        chat.lastMessage = cursor.stringOrNull("LASTMSG")?.let { gson.fromJson(it, Message::class.java) }
        chat.media = cursor.stringOrNull("MEDIA")?.let { gson.fromJson(it, SalesIQChat.Media::class.java) }
        chat.extras = cursor.stringOrNull("EXTRAS")?.let { gson.fromJson(it, SalesIQChat.Extras::class.java) }
        return chat
    }

    /**
     * getColumnIndex gives -1 for a column the cursor lacks; the readers below then return null
     * instead of throwing, as they do for SQL NULL.
     */
    private fun Cursor.index(column: String): Int = getColumnIndex(column)

    /**
     * Each reader checks the index and SQL NULL before reading, so getString, getLong or getInt
     * never sees a NULL cell.
     */
    private fun Cursor.stringOrNull(column: String): String? =
        index(column).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }

    private fun Cursor.longOrNull(column: String): Long? =
        index(column).takeIf { it >= 0 && !isNull(it) }?.let { getLong(it) }

    private fun Cursor.intOrNull(column: String): Int? =
        index(column).takeIf { it >= 0 && !isNull(it) }?.let { getInt(it) }

    /**
     * The default is 60_000 ms, one minute.
     */
    companion object {
        /** The average queue response time, in milliseconds, used when a queue message has none. */
        @JvmField
        val defaultAverageResponseQueueTime: Long = 60_000L

        /**
         * Volatile, with the second null check under the lock, makes threads racing on the first
         * call share one instance and see it fully built.
         */
        @Volatile
        private var instance: ConversationsLocalDataSource? = null

        @JvmName("getInstance\$mobilisten_release")
        internal fun getInstance(): ConversationsLocalDataSource =
            instance ?: synchronized(this) {
                instance ?: ConversationsLocalDataSource().also { instance = it }
            }
    }
}
