/*
 * Holds small helpers and coroutine bodies used by the chat screen. There is a blank-name check
 * for the attender banner and a shortcut to the view model's current form message. Two suspend
 * blocks reload the screen's chat off the main thread and then send its question together with the
 * consent. ChatIdLoadContinuation only forwards to ChatIdFetchJob for the fragment's chat, so
 * nothing runs when the fragment has no chat.
 */
package app.chat.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks the chat screen makes on what it shows of the attender. */
object ChatUtils {

    /** Whether there is an attender name to show (the "connected to" banner needs one). */
    @JvmStatic
    fun isSenderNameEnabled(name: String?): Boolean = !name.isNullOrBlank()
}

/** The view model's current form message, as the post-send step reads it. */
val ChatViewModel.currentFormMessage: Form.Message?
    get() = getCurrentFormMessage()

/**
 * The consent was given while the next chat waits (ChatActionHandler): that chat is read again
 * (ChatFetcher) and its question is sent with the consent.
 */
class ChatIdFetchJob(private val fragment: ChatFragment, private val chat: SalesIQChat) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The stored chat is read on the IO dispatcher. When the fetch yields null, the job ends
        // and no question is sent. Otherwise the send below runs back in the caller's context.
        val stored = withContext(Dispatchers.IO) { ChatFetcher(chat, null).invokeSuspend(Unit) as SalesIQChat? } ?: return
        fragment.sendMessageWithConsent(stored, fragment.chatViewModel.getQuestion(stored.chid), false)
    }
}

/**
 * The chat screen's wait for its chat (ChatOpenAction: the department is offline and chats wait
 * for an operator): [ChatIdFetchJob] for the screen's chat, which sends its question once the
 * chat is stored. The continuation argument is the compiled form's and is not used.
 */
class ChatIdLoadContinuation(private val fragment: ChatFragment, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.chat?.let { ChatIdFetchJob(fragment, it).invoke(scope) }
    }
}
