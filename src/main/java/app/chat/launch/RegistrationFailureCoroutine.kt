/*
 * Captures a start-chat result and its context at construction. When invoked, it passes the stored
 * values, including the scope stored at construction, to ChatStarter2 in that order. ChatStarter2
 * then starts the chat or reports the stopping status to the callback.
 */
package app.chat.launch

import android.app.Activity
import callbacks.ChatCallback
import kotlinx.coroutines.CoroutineScope
import results.BooleanResult
import kotlin.coroutines.Continuation

/**
 * The coroutine that ChatRequestCallback (kind 0) starts with the start checks' result: it runs
 * [ChatStarter2], which starts the chat or reports the status that stopped it. The continuation
 * argument is the compiled form's and is not used.
 */
class RegistrationFailureCoroutine(
    private val chatSession: BooleanResult,
    private val chatId: String,
    private val title: String?,
    private val isLiveMode: Boolean,
    private val message: String,
    private val callback: ChatCallback,
    private val scope: CoroutineScope,
    private val activity: Activity,
    private val source: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        ChatStarter2(chatSession, chatId, title, isLiveMode, message, callback, scope, activity, source)
    }
}
