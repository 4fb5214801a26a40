/*
 * Handles an incoming message payload under the default scope lock. It builds a message entity
 * from the whole payload and marks the message read only when both a chat id and a msguid are
 * available. It then broadcasts a refresh for the entity's chat.
 */
package app.chat.message2

import app.scopes.Scopes
import app.messages.MessageFactory
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable

internal class MessageSaveCoroutine(
    private val handler: ChatMessageHandler,
    private val data: Hashtable<String, Any>
) {
    suspend fun run() {
        val scope = Scopes.defaultScope
        scope.lock()
        try {
            val msg = data["msg"] as? Hashtable<*, *>
            val chid = msg?.let { handler.getChatIdFromTable(it) }
            val chatId = LiveChatUtil.getChatid(chid)

            val message = MessageFactory.createMessageEntity(
                map = data,
                resumptionId = chid
            )

            val msguid = msg?.get("msguid")
            if (chatId != null && msguid != null) {
                // Percent signs in msguid become underscores before the read status update.
                handler.messageSender.updateReadStatus(chatId, null, msguid.toString().replace("%", "_"), true)
            }

            handler.sendRefreshBroadcast(chid = message.chatId)
        } finally {
            scope.unlock()
        }
    }
}
