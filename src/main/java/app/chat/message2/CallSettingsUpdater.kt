/*
 * Reads the "attender_callenabled" flag from the params, writes it to the matching conversation
 * row, and asks listeners to redraw that chat. Holding the ioScope mutex orders this against other
 * locked chat updates.
 */
package app.chat.message2

import android.content.ContentValues
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Hashtable
import kotlinx.coroutines.sync.withLock

class CallSettingsUpdater(
    private val controller: ChatMessageHandler,
    private val params: Hashtable<String, Any>
) {
    suspend fun run() {
        app.scopes.Scopes.ioScope.withLock {
            // The raw "chid" is mapped to the stored chat id, and the same resolved id is used for
            // the row filter and the broadcast.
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

                // When contentResolver is null the write is skipped, but the refresh broadcast
                // below is still sent.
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
