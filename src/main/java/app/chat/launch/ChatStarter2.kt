package app.chat.launch

import android.app.Activity
import callbacks.ChatCallback
import app.chat.launch.StartChatAction.Companion as ChatActionHandler
import results.BooleanResult
import results.ChatStatus
import kotlinx.coroutines.CoroutineScope

/**
 * Function: ChatStarter2
 *
 * Checking chat state and handles result according to it
 * @param chatSession : Current session state
 * @param chatId : chat identifier
 * @param title : department title
 * @param isLiveMode
 * @param message : first message for the chat
 * @param callback : Listener for return status
 * @param scope : co-routine scope
 * @param activity : reference to current activity
 * @param source : Requester for chat initiation
 */
internal suspend fun ChatStarter2(
    chatSession: BooleanResult,
    chatId: String,
    title: String?,
    isLiveMode: Boolean,
    message: String,
    callback: ChatCallback,
    scope: CoroutineScope,
    activity: Activity,
    source: String
) {
    when {
        // A successful session starts the chat with no status, regardless of the status value.
        chatSession.isSuccess -> ChatActionHandler.startChat(
            chatId,
            title,
            isLiveMode,
            message,
            callback,
            scope,
            activity,
            source,
            null
        )
        // This branch is also taken when status is null, so the non-null assertion below throws
        // for a failed result without a status.
        chatSession.status != ChatStatus.NONE -> {
            ChatActionHandler.notifyResult(callback, title, chatSession.status!!)
        }
        else -> ChatActionHandler.startChat(
            chatId,
            title,
            isLiveMode,
            message,
            callback,
            scope,
            activity,
            source,
            chatSession.status.takeIf { it == ChatStatus.NONE }
        )
    }
}
