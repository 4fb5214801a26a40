/*
 * One FlowCollector serves several flows: caseIndex picks a branch in emit, and the scope and
 * viewModel arguments are cast per branch to a coroutine scope, a downstream collector, a
 * predicate, a chat id key or an error holder. The casts run on each emit, so every index must be
 * paired with arguments of the matching types or emit fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat.flow

import androidx.datastore.preferences.core.Preferences
import com.google.firebase.sessions.FirebaseSessionDataKeys
import com.google.firebase.sessions.FirebaseSessionsData
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Collector shared by several flows; caseIndex selects what is done with each emitted value.
class ChatStateCollector(
    private val scope: Any,
    private val caseIndex: Int,
    private val viewModel: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Index 0 handles fetched messages. The reset action is launched in its own coroutine
            // so emit does not wait for it, while the state flow gets the new list during this
            // call.
            CASE_MESSAGES_FETCHED -> {
                val messages = value as List<*>
                val chatViewModel = viewModel as ChatViewModel
                (scope as CoroutineScope).launch(block = ResetMessageActionStateAction(messages as List<Message>, chatViewModel, null) as suspend CoroutineScope.() -> Unit)
                chatViewModel.messagesMutableStateFlow.value = messages as List<Message?>
                // The received-after-first-call flag is set only once: it needs the initial
                // transcript call to have finished, and it stays true for later lists.
                if (chatViewModel.isInitialTranscriptCallCompleted() && !chatViewModel.isMessagesReceivedAfterFirstApi()) {
                    chatViewModel.setMessagesReceivedAfterFirstApi(true)
                }
            }

            CASE_SCHEDULED_TIME -> {
                val allText = value as Preferences
                // Reads the session id from these preferences (null when the key is absent), wraps
                // it and emits it to the collector passed as scope.
                val scheduledTime = FirebaseSessionsData(allText.get(FirebaseSessionDataKeys.SESSION_ID))
                (scope as FlowCollector<Any?>).emit(scheduledTime)
            }

            CASE_SELECTED_FIELDS -> {
                val selectedFieldsState = value as HashMap<*, *>
                val chatId = viewModel as String
                // A missing key and a null entry both reach downstream as an empty list, never as
                // null.
                val selectedFields = selectedFieldsState.get(chatId) as List<*>?
                (scope as FlowCollector<Any?>).emit(selectedFields ?: emptyList<Any?>())
            }

            // Here viewModel is a shared reference cell, so code holding that cell can read the
            // cause after collection ends.
            CASE_REMEMBER_DOWNSTREAM_ERROR -> {
                // Records a failure thrown further downstream before rethrowing it.
                try {
                    (scope as FlowCollector<Any?>).emit(value)
                } catch (cause: Throwable) {
                    (viewModel as Ref.ObjectRef<Throwable?>).element = cause
                    throw cause
                }
            }

            else -> {
                // Passes values on while the predicate holds and aborts the flow at the first one that fails it.
                if ((scope as suspend (Any?) -> Boolean).invoke(value)) {
                    (viewModel as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
        }
    }

    private companion object {
        const val CASE_MESSAGES_FETCHED = 0
        const val CASE_SCHEDULED_TIME = 1
        const val CASE_SELECTED_FIELDS = 2
        const val CASE_REMEMBER_DOWNSTREAM_ERROR = 3
    }
}
