package app.chat.message2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable
import notifications.BadgeCounter
import app.trigger2.PreferenceReader
import app.preferences.PreferenceKey
import app.messages.MessageFactory
import app.messages.MessageMapper
import config.TimeUtil

/**
 * Stores a request-log event as a message and updates the conversation and badge counts.
 */
class RequestLogHandler(private val handler: ChatMessageHandler,val hashtable: Hashtable<String, Any?>) {

    suspend fun run(){
        val visitorId = hashtable["id"]?.toString()
        // The time is overwritten with the local time before any check, even when the event is
        // then ignored.
        hashtable["time"] = TimeUtil.currentTime()
        if (visitorId != null && hashtable["type"] == Message.e_2.RequestLog.stringValue) {
            // Logging is treated as enabled when the preference has never been set.
            if (PreferenceReader.readBooleanOrDefault(PreferenceKey.IsLoggerEnabled, true)) {
                val currentChatID = LiveChatUtil.getChatidfromVisitorID(visitorId)
                // Events for a visitor with no stored chat are dropped.
                val chat = LiveChatUtil.getChat(currentChatID) ?: return

                // The event's own user_id and dname take priority; the chat's attender fills in
                // only when they are absent.
                hashtable.putIfNotNull("sender", hashtable["user_id"] ?: chat.attenderid)
                hashtable.putIfNotNull("dname", hashtable["dname"] ?: chat.attenderName)

                val entity =
                        MessageFactory.createMessageEntity(
                            map = hashtable,
                            resumptionId = chat.rchatid,
                            time = TimeUtil.currentTime().toString(),
                            referenceChat = chat
                        )
                // Each log raises the unread count by one, and the badge is raised separately to
                // match.
                handler.conversationsDataSource.updateConversation(
                    chatId =  currentChatID,
                    lastModifiedTime = entity.time.serverTime, unreadCount =  chat.unreadCount + 1, lastMessage =  MessageMapper.toMessage(entity, handler.application, handler.gson),
                )
                handler.messageSender.insertMessage(entity, true)
                LiveChatUtil.updateBadgeListener(BadgeCounter.getCount() + 1)
                handler.sendRefreshBroadcast(chat.chid)
            }
        }
    }

}

/** Puts the value under the key only when there is one (a Hashtable takes no null values). */
private fun <K : Any, V : Any> Hashtable<K, V?>.putIfNotNull(key: K, value: V?) {
    if (value != null) {
        put(key, value)
    }
}
