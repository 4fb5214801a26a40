/*
 * Asks the repository whether the given chats can be deleted. Only when the call succeeds and
 * answers true does it send a local broadcast carrying a fixed message extra.
 */
package app.chat.launch

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.channel.handlers.AppContextHolder

suspend fun validateConversationForDeletion(chatIds: ArrayList<String>) {
    val result = ChatUseCases.validateConversationUseCase.repository.validateForDeletion(chatIds)
    if (result.d() && result.b() as Boolean) {
        // The application must already be set in AppContextHolder, or the non-null assertion
        // throws.
        val broadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication()!!)
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "validate_conversation_for_deletion")
        broadcastManager.sendBroadcast(intent)
    }
}
