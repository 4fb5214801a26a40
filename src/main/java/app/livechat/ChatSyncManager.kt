/*
 * Mirrors chats and received pushes into the local chat store through the content resolver, which
 * ChatStoreProvider serves. syncConversation flattens a chat into column values and tries an
 * update matched on CHATID before falling back to an insert. deleteConversation removes rows by
 * CHATID or VISITORID, and insertPushNotification writes one push row. A missing resolver or
 * context makes each call do nothing, and every resolver call is wrapped so that an exception is
 * logged rather than thrown to the caller.
 */
package app.livechat

import android.content.ContentResolver
import android.content.ContentValues
import app.channel.handlers.AppContextHolder
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Writes chats and received pushes into the local chat store through the content resolver.
 */
object ChatSyncManager {

    /**
     * Stores the chat as it is now: its row (matched by CHATID) is updated, or inserted when the
     * chat is not stored yet. Columns that the chat does not carry (sync times, call setting) keep
     * their values.
     */
    fun syncConversation(chat: SalesIQChat?) {
        // A null chat, or a chat with no chid, cannot be matched to a row, so nothing is written.
        val chatId = chat?.chid ?: return
        // With no application context yet there is no resolver, and the sync is skipped silently.
        val resolver = AppContextHolder.context?.contentResolver ?: return
        try {
            val values = toContentValues(chat)
            // The update returns how many rows matched CHATID; 0 means the chat has no row yet.
            val updated = resolver.update(ConversationUris.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
            if (updated == 0) {
                // The insert uses the same values, so columns absent from values get whatever the
                // table supplies for a new row.
                resolver.insert(ConversationUris.CONTENT_URI, values)
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so the caller cannot tell whether the row was
            // written.
            LiveChatUtil.log(e)
        }
    }

    /**
     * Removes the chat's row: by chat id, or by the server conversation id (VISITORID) when no
     * chat id is given. The two flags are taken as the callers pass them (always true, false); what
     * they select could not be worked out, and the row is removed either way.
     */
    fun deleteConversation(
        contentResolver: ContentResolver?,
        visitorId: String?,
        chatId: String?,
        flag: Boolean,
        secondFlag: Boolean
    ) {
        if (contentResolver == null) return
        try {
            // chatId takes precedence. Given chatId "c1" and visitorId "v1", only rows with CHATID
            // c1 are deleted, whatever their VISITORID.
            if (chatId != null) {
                contentResolver.delete(ConversationUris.CONTENT_URI, "CHATID=?", arrayOf(chatId))
            } else if (visitorId != null) {
                contentResolver.delete(ConversationUris.CONTENT_URI, "VISITORID=?", arrayOf(visitorId))
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }

    /**
     * Stores a received push: a chat message from the realtime channel ([NotificationSource.WMS],
     * with its chat, sender and message uid) or a portal push ([NotificationSource.SIQ], with its
     * group, target link and image path).
     */
    fun insertPushNotification(
        contentResolver: ContentResolver?,
        chatId: String?,
        sender: String?,
        senderName: String?,
        source: NotificationSource,
        groupId: String?,
        messageUid: String?,
        message: String?,
        targetLink: String?,
        imagePath: String?,
        time: Long,
        isTrackVisitor: Boolean = false,
        isFile: Boolean = false
    ) {
        // Without a resolver the push is dropped.
        if (contentResolver == null) return
        val values = ContentValues()
        values.put("CHATID", chatId)
        values.put("SENDER", sender)
        values.put("SENDER_NAME", senderName)
        // The enum constant's name is stored, so the column holds "WMS" or "SIQ"; renaming a
        // constant changes what gets written.
        values.put("SOURCE", source.name)
        values.put("GROUPID", groupId)
        values.put("MSGUID", messageUid)
        values.put("MESSAGE", message)
        values.put("TARGETLINK", targetLink)
        values.put("IMGPATH", imagePath)
        values.put("TIME", time)
        // Boolean puts end up in SQLite as 1 or 0.
        values.put("IS_TRACK_VISITOR", isTrackVisitor)
        values.put("IS_FILE", isFile)
        try {
            // Goes to the push table through its own URI; the row URI that insert returns is not
            // used.
            contentResolver.insert(ConversationUris.PUSH_NOTIFICATIONS_URI, values)
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }

    /**
     * Puts each chat field into its column. The last message, media and extras are turned into
     * JSON with the data source's shared Gson, and each stays null, not the text "null", when
     * absent.
     */
    private fun toContentValues(chat: SalesIQChat): ContentValues {
        val gson = ConversationsLocalDataSource.getInstance().gson
        val values = ContentValues()
        values.put("CHATID", chat.chid)
        values.put("CONVID", chat.convID)
        values.put("VISITORID", chat.visitorid)
        values.put("RCHATID", chat.rchatid)
        values.put("VISITID", chat.visitid)
        values.put("DEPTID", chat.deptid)
        values.put("DEPTNAME", chat.departmentName)
        values.put("STATUS", chat.status)
        // TYPE holds the enum constant's name, or null when the chat has no type.
        values.put("TYPE", chat.type?.name)
        values.put("QUESTION", chat.question)
        values.put("DRAFT", chat.draft)
        values.put("ATTENDER_ID", chat.attenderid)
        values.put("ATTENDER", chat.attenderName)
        values.put("ATTENDER_EMAIL", chat.attenderEmail)
        values.put("ATTENDER_IMGKEY", chat.attenderImgkey)
        values.put("ISBOTATTENDER", chat.isBotAttender)
        values.put("IS_TRIGGERED_CHAT", chat.isTriggeredChat)
        values.put("INTIME", chat.chatLastInitiatedTime)
        values.put("LMTIME", chat.lastmsgtime)
        values.put("UNREAD_COUNT", chat.unreadCount)
        values.put("LASTMSG", chat.lastMessage?.let { gson.toJson(it) })
        values.put("QUEUEPOSITION", chat.queuePosition)
        values.put("QUEUE_START_TIME", chat.queueStartTime)
        values.put("QUEUE_END_TIME", chat.queueEndTime)
        // SHOW_QUEUE and SHOW_CONTINUE_CHAT store what the chat's methods return at the moment of
        // the sync, not a stored field.
        values.put("SHOW_QUEUE", chat.canShowQueue())
        values.put("SHOW_CONTINUE_CHAT", chat.canShowContinueChat())
        values.put("WAITING_TIMER_START_TIME", chat.waitingTimerStartTime)
        values.put("TIMER_START_TIME", chat.timerStartTime)
        values.put("TIMER_END_TIME", chat.timerEndTime)
        values.put("MISSED_TIME", chat.missedTime)
        values.put("MEDIA", chat.media?.let { gson.toJson(it) })
        values.put("EXTRAS", chat.extras?.let { gson.toJson(it) })
        return values
    }
}
