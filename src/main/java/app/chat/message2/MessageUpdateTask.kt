/*
 * Applies an incoming update table to one stored chat message under the fgScope lock: it reads ids
 * from the table, updates the conversation time and the message's deleted status, clears a
 * matching active message, then re-reads the message and passes it to processMessage unless it was
 * already deleted.
 */
package app.chat.message2

import app.scopes.Scopes
import com.zoho.livechat.android.R
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable
import app.messages.MessageMapper
import tracking.ActiveMessage
import results.CoroutineUtils

internal class MessageUpdateTask(
    private val handler: ChatMessageHandler,
    private val hashtable: Hashtable<String, Any?>
) {
    suspend fun run() {
        val context = Scopes.fgScope
        // The unlock in finally also runs on every early return and on exceptions.
        context.lock()
        try {
            val chid = handler.getChatIdFromTable(hashtable)
            val chatId = LiveChatUtil.getChatid(chid) ?: return
            val uidRaw = hashtable["msguid"]?.toString()
            // Percent signs become underscores before lookup; a missing chat id or msguid ends the
            // run with nothing changed.
            val msguid2 = uidRaw?.replace("%", "_") ?: return
            val messageId = hashtable["msgid"]?.toString()
            val timestamp = CoroutineUtils.parseLong(hashtable["time"].toString())

            val existing = handler.messageSender.getMessage(null, chatId, chid, msguid2, messageId)
            // Mapped before the updates so the later check sees the deleted state the message had
            // beforehand.
            val uMessage = existing.data?.let {
                MessageMapper.toMessage(it, handler.application, handler.gson, false, false)
            }

            handler.conversationsDataSource.updateConversation(chatId, timestamp)

            val isDeleted = hashtable["isdeleted"]?.toString()?.toBoolean() ?: false
            handler.messageSender.updateDeletedStatus(chatId, msguid2, isDeleted, timestamp)

            val originalMsgId = ActiveMessage.messageId
            if (originalMsgId != null && originalMsgId == messageId) {
                ActiveMessage.clear()
            }

            if (uMessage?.isDeleted == true) return

            // Re-read the message after the update and pass it on
            val after = handler.messageSender.getMessage(null, chatId, chid, msguid2, messageId)
            val msg = after.data ?: return

            val chatDeleted = handler.application.getString(R.string.livechat_chat_deleted_text)

            handler.processMessage(msg, chatDeleted, hashtable, false)

        } finally {
            context.unlock()
        }
    }
}
