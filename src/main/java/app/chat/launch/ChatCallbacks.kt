/*
 * Bridges start-chat callbacks between ChatInitiator and suspend code. It exposes the shared map
 * of waiting callbacks. It turns the callback-based startChat into a status that a suspend caller
 * can act on. It routes a status either through ChatStateSetter, for a known chat id, or straight
 * to ChatInitiator.
 */
package app.chat.launch

import app.listeners.ActivityHolder
import callbacks.ChatCallback
import results.BooleanResult
import results.ChatStatus
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The callbacks of start-chat requests: the ones waiting for their chat, by chat id (the map of
 * [ChatInitiator]), the check a request runs before the chat screen opens, and the delivery of a
 * status to a waiting callback.
 */
object ChatCallbacks {

    /**
     * Read anew from ChatInitiator on each access and cast to the key and value types used here.
     */
    @Suppress("UNCHECKED_CAST")
    val callbacks: ConcurrentHashMap<String?, ChatCallback>
        get() = ChatInitiator.getCallbackMap() as ConcurrentHashMap<String?, ChatCallback>

    /**
     * Runs the start checks of [startChat] for the current activity and hands [onChecked] the
     * status they reported (null when they passed).
     */
    suspend fun checkChatAvailability(
        isNewChat: Boolean,
        chatId: String?,
        actionName: String?,
        isWidgetInteraction: Boolean,
        department: String?,
        onChecked: suspend (ChatStatus?) -> Unit
    ) {
        // status stays null unless startChat calls the lambda before it returns; onChecked
        // receives whatever value was set last.
        var status: ChatStatus? = null
        startChat(ActivityHolder.currentActivity, isNewChat, chatId, actionName, isWidgetInteraction, department) { result ->
            status = result.status
        }
        onChecked(status)
    }

    /**
     * Hands the status to the callback waiting for the chat, on the main thread; the callback is
     * then no longer waiting.
     */
    suspend fun notifyChatStatus(chatId: String?, status: ChatStatus) {
        // A known chat id goes through ChatStateSetter; only a null id goes directly to the
        // initiator's callback path.
        if (chatId != null) {
            ChatStateSetter(chatId, status)
            return
        }
        ChatInitiator.instance.notifyChatCallback(null, BooleanResult(status))
    }
}

/**
 * [ChatInitiator.notifyChatCallback] as a suspend call: the result goes to the callback waiting
 * for the chat, on the main thread.
 */
suspend fun ChatInitiator.notifyChatCallback(chatId: String?, result: BooleanResult) {
    // Suspends until ChatInitiator resumes the continuation, or returns at once when
    // notifyChatCallback does not report a suspension.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ChatInitiator.notifyChatCallback(chatId, result, continuation)
    }
}
