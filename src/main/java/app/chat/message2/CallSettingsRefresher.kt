/*
 * Stores whether calls are enabled for the attender on one conversation row, then broadcasts a
 * "refreshchat" request for that chat. The whole step runs while holding the ioScope mutex, so it
 * never interleaves with other blocks locked on it.
 */
package app.chat.message2

import android.content.ContentValues
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Hashtable
import kotlinx.coroutines.sync.withLock

class CallSettingsRefresher(
    private val controller: ChatMessageHandler,
    private val params: Hashtable<String, Any>
) {
    suspend fun run() {
        app.scopes.Scopes.ioScope.withLock {
            // If "chid" is missing or the lookup returns null, the block ends with no update and
            // no broadcast.
            val chatId =
                params["chid"]
                    ?.toString()
                    ?.let { controller.conversationsDataSource.getChatId(it) }
                    ?: return@withLock

            val value =
                ContentValues().apply {
                    put(
                        "IS_CALL_ENABLED_FOR_ATTENDER",
                        params["attender_callenabled"].toString().toBoolean()
                    )
                }

                ChatMessageHandler.contentResolver?.update(
                    app.livechat.ConversationUris.contentUri,
                    value,
                    "CHATID=?",
                    arrayOf(chatId)
                )

            LocalBroadcastManager.getInstance(controller.application).sendBroadcast(
                Intent("receivelivechat").apply {
                    putExtra("message", "refreshchat")
                    putExtra("chid", chatId)
                }
            )
        }
    }
}
