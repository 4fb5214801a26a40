/*
 * Acts only when a send was stopped by a CancellationException: it restores the unread count and
 * resends the same messages. State comes through Ref holders, so run reads whatever values they
 * hold at that moment.
 */
package app.chat.message2

import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.concurrent.CancellationException

class ConversationCancelHandler(
    private val cancellation: Throwable,
    private val chatIdRef: Ref.ObjectRef<String?>,
    private val controller: ChatMessageHandler,
    private val messageIds: ArrayList<String>,
    private val chatId: String,
    private val flag: Boolean,
    private val callbackRef: Ref.ObjectRef<(() -> Unit)?>,
    private val countRef: Ref.IntRef
) {
    suspend fun run() {
        if (cancellation is CancellationException) {
            chatIdRef.element?.let {
                // The unread count adds the pending messages to the stored count, for example
                // countRef 2 plus three ids gives 5. This is skipped when chatIdRef is null.
                controller.conversationsDataSource.updateConversation(
                    chatId = it,
                    unreadCount = countRef.element + messageIds.size
                )
            }

            // forceResend is true, and conversationId may still be null here.
            controller.sendMessages(
                messageStringIds = messageIds,
                chatId = chatId,
                conversationId = chatIdRef.element,
                updateUIAfterSending = flag,
                postAction = null,
                forceResend = true,
                callback = callbackRef.element
            )
        }
    }
}
