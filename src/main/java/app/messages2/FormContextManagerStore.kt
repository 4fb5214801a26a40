/*
 * Extension functions on FormContextManager that forward to the localStore the manager owns. Three
 * are reads handed on unchanged; saveMessage first turns the domain Message into a row with
 * MessageMapper and the shared Gson.
 */
package app.messages2

import app.messages.MessageMapper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig

/*
 * Reads and writes of the messages' local store that Kotlin callers make through the messages
 * repository; each hands the call on to the local store (messagestore.MessageRepository).
 */

/** Whether the chat has a stored message of that type. */
fun FormContextManager.containsMessageType(chatId: String?, messageType: Message.e_2) =
    localStore.containsMessageType(chatId, messageType)

/** The latest stored message of every chat, newest chat first. */
fun FormContextManager.getLocalMessages() = localStore.getLocalMessages()

/** The latest stored message of every chat as rows, read again on every change. */
fun FormContextManager.getLatestMessagesFlow() = localStore.getLatestMessagesFlow()

/**
 * Stores the message in the local store as a row (MessageMapper.toEntity), replacing a stored one
 * of the same chat and id.
 */
suspend fun FormContextManager.saveMessage(message: Message) {
    // This one-argument extension is an overload apart from the manager's three-argument
    // saveMessage; the anonymous visitor id, empty when none, goes into the row.
    val visitorId = LiveChatUtil.getAnnonID() ?: ""
    localStore.insertMessage(MessageMapper.toEntity(message, AppConfig.gson, visitorId), true)
}
