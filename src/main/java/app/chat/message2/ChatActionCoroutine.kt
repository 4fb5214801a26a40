/*
 * Handles one incoming chat action under a shared mutex: it builds an entity and a mapped message
 * from params, picks the action from the "module" value, then stores or reopens the chat. It
 * updates times and conversation data for the chosen action, clears the session and status flags
 * unless the chat was missed, and acknowledges the message last.
 */
package app.chat.message2

import app.messages.MessageFactory
import app.messages.MessageMapper
import app.scopes.Locks
import app.scopes.Scopes
import app.scopes.ChatStateHub
import app.session.SessionState
import app.status.StatusFlags
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import java.util.Hashtable

/**
 * A null chatId returns before any work, with the lock still released by withLock.
 */
internal suspend fun ChatHandler.runChatAction(chatId: String?, params: Hashtable<String, Any?>) {
    Locks.mutex.withLock {
        if (chatId == null)
            return
        val cid = LiveChatUtil.getChatid(chatId)
        val chat = LiveChatUtil.getChat(cid)
        val eMessage = MessageFactory.createMessageEntity(params, chatId)
        val message = MessageMapper.toMessage(eMessage, ChatHandler.mapperContext(), mapperOptions())
        // An unknown or absent module gives null, which still saves, clears flags and
        // acknowledges.
        val action = ChatAction.entries.firstOrNull { it.value == params["module"]?.toString() }
        if (action == ChatAction.ReOpen) {
            reopenEntity = eMessage
            // The reopen itself runs outside the lock, on the shared scope
            ChatStateHub.messagesState.launch {
                completeReopen()
            }
        } else {
            messagesRepository().saveMessage(eMessage, false)
        }
        val isAccepted = action == ChatAction.AcceptTransfer || action == ChatAction.AcceptForward
        if (isAccepted) {
            // The chat time is updated only when the chat id resolved, using the entity's server
            // time.
            if (cid != null) {
                val handler = messagesRepository()
                val serverTime = eMessage.time.serverTime
                handler.updateChatTime(cid, serverTime, true)
            }
        }
        when(action) {
            ChatAction.Missed -> sendMessages(chat, message, params["attenderemail"]?.toString())
            ChatAction.TransferChat -> {
                if (cid != null) {
                    conversationsLocalDataSource().updateConversation(
                        id = cid,
                        time = message.serverTime,
                        readCount = chat?.unreadCount?.let { it + 1 }
                    )
                }
            }
            ChatAction.EndChat -> sendMessages(chat, message, params["attenderemail"]?.toString())
            ChatAction.ForwardSupport -> handleForward(cid, params, message)
            ChatAction.AddSupportRepresentative -> handleJoin(chat, message, cid)
            else -> {}
        }
        if (action != ChatAction.Missed) {
            SessionState.instance.flag = false
            StatusFlags.setFlag(false)
        }
        // Every non-null chatId reaches this acknowledgement, with isAccepted true only for
        // accepted transfers or forwards.
        acknowledgeMessage(eMessage.chatId, eMessage.acknowledgementKey, eMessage, isAccepted)
    }
}
