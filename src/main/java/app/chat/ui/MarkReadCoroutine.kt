/*
 * Finds the first unread message from someone other than the anonymous user that did not come from
 * a bot and has an underscore in its unique id. It sends a read receipt for that message only when
 * the chat has status 2, has a visitor id and mark-read is enabled.
 */
package app.chat.ui

import config.AppConfig
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun markReadCoroutine(fragment: ChatFragment) {
    var message: Message? = null
    val messages = fragment.chatViewModel.messagesStateFlow.value
    if (messages?.isNotEmpty() == true) {
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            val item: Message? = iterator.next()
            // Messages sent under the anonymous id are skipped, as are read and bot messages, and
            // so are ids with no underscore.
            if (item?.sender != LiveChatUtil.getAnnonID()) {
                val isRead = item?.isRead
                if (isRead != null && isRead) {
                    continue
                }
                if (item != null && !item.isBot) {
                    val uniqueID = item.uniqueID
                    if (uniqueID != null) {
                        if (uniqueID.contains("_")) {
                            message = item
                            break
                        }
                    }
                }
            }
        }
    }
    // With an empty or null list, or no match, message stays null and no receipt is sent.
    if (message != null && fragment.chat?.status == 2 && fragment.chat?.visitorid != null && AppConfig.instance().markReadEnabled) {
        val chatViewModel = fragment.chatViewModel
        val chat = fragment.chat?.visitorid!!
        val uniqueID3 = message.uniqueID
        chatViewModel.readMessage(chat, uniqueID3)
    }
}
