/*
 * Turns a map received over the realtime connection into a MessageEntity for the messages table.
 * Chat ids come from a given or stored chat. Time, id, alignment and the bot flag are derived from
 * the map's keys.
 */
package app.messages

import app.sender.AttachmentInfo
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import config.TimeUtil

/**
 * Builds the message row of a message that arrives over the realtime connection (the text,
 * attachment, request-log, chat-action and typing handlers), from the keys of its table.
 */
object MessageFactory {

    /**
     * The row of the message in [map]. [resumptionId] is the server's chat id (the table's chid, a
     * chat's rchatid); the chat's own ids come from [referenceChat], or from the stored chat with
     * that id. [time], when given, is the message's time, else the table's "time" (the current time
     * when the table has none). The message counts as sent; a sender starting with "$" is the
     * visitor, whose messages are shown on the right.
     */
    @JvmStatic
    fun createMessageEntity(
        map: Map<String, *>,
        resumptionId: String?,
        time: String? = null,
        referenceChat: SalesIQChat? = null
    ): MessageEntity {
        // getChatid maps the server's chat id to a local one before the stored chat is looked up.
        // If no chat is found, chat is null and the ids fall back to resumptionId and the map.
        val chat = referenceChat ?: LiveChatUtil.getChat(LiveChatUtil.getChatid(resumptionId))
        // Order of precedence: a numeric time argument, then the map's "time", then now. A time of
        // "abc" fails toLongOrNull, so the map's time is used instead.
        val serverTime = time?.toLongOrNull()
            ?: if (map.containsKey("time")) LiveChatUtil.getLong(map["time"]) else TimeUtil.currentTime()
        // sender decides both the bot flag and the right alignment below.
        val sender = map["sender"]?.toString()
        val content = map["msg"]
        // Without a msgid, the server time as text becomes the id: time 1700 gives message id
        // "1700". That id is also the uid when msguid is absent.
        val messageId = map["msgid"]?.toString() ?: serverTime.toString()
        return MessageEntity(
            acknowledgementKey = chat?.convID,
            conversationId = chat?.visitorid ?: map["conversation_id"]?.toString(),
            chatId = chat?.chid ?: resumptionId.orEmpty(),
            rChatId = resumptionId ?: chat?.rchatid,
            sequenceId = null,
            messageType = map["type"]?.toString(),
            status = Message.d_2.Sent.ordinal,
            messageId = messageId,
            // Stored uids have every "%" as "_", as the update and save handlers look them up.
            messageUid = map["msguid"]?.toString()?.replace("%", "_") ?: messageId,
            // A table in "msg" is the attachment; text is the message itself.
            message = content as? String,
            formattedMessage = null,
            markdowns = null,
            sender = sender,
            displayName = map["dname"]?.toString()?.let { AppConfig.gson.toJson(AttachmentInfo(it, null)) },
            attachment = if (content is Map<*, *>) AppConfig.gson.toJson(content) else null,
            meta = map["meta"]?.let { it as? String ?: AppConfig.gson.toJson(it) },
            respondedMessage = null,
            isBot = LiveChatUtil.isBotSender(sender),
            readStatus = false,
            isTyping = false,
            isEdited = false,
            isDeleted = map["isdeleted"]?.toString()?.toBoolean() ?: false,
            replyTo = null,
            timeDifferenceContent = null,
            isRightAligned = sender?.startsWith("$") == true,
            extras = null,
            // The table names no earlier message, so the previous time is unknown (-1).
            time = MessageEntity.Time(serverTime, serverTime, -1L, 0L, 0L, null),
        )
    }
}
