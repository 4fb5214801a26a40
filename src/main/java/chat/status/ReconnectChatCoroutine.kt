/*
 * Resyncs a conversation's messages after it reconnects to its next attender. For a triggered chat
 * answered by a bot, it first waits three seconds and then an extra bot delay fetched from the
 * message repository.
 */
package chat.status

import app.messages.wrappers.ScrollTarget
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import kotlinx.coroutines.delay
import utils.orZero

suspend fun reconnectChatCoroutine(chat: SalesIQChat, chatManager: ChatController, uuid: String, chatResponse: ConversationResponse) {
    if (chat.isBotAttender && chat.isTriggeredChat) {
        delay(3000L)
        val result = chatManager.getMessageRepository().getBotDelay(uuid, chatResponse.chatId)
        // The returned delay is given in seconds
        val botDelay = ((result as? SalesIQResult)?.data as? Number).orZero()
        // A delay of 2 gives 2000 ms here.
        delay(botDelay * 1000)
    }
    // Waits and flows are left unset, and the view scrolls as for a reconnection.
    chatManager.syncMessagesUseCase.value.syncMessages(uuid, chatResponse.id, chatResponse.chatId, chatResponse.wmsChatId, waitTime = null, waitDuration = null, nextFlowId = null, fromAttenderPush = false, scrollTarget = ScrollTarget.Reconnection, connectedToNextAttender = true, hidden = false)
}
