/*
 * Shows a typing indicator built from the params and schedules its removal. It inserts a typing
 * message, reads the delay in seconds from its meta JSON, and replaces the controller's shared
 * typingJob with one that clears the indicator after that delay.
 */
package app.chat.message2

import app.util.JsonUtils
import app.messages.MessageFactory
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TypingIndicatorStarter(
    private val controller: ChatMessageHandler,
    private val chatId: String,
    private val params: Hashtable<String, Any>
) {
    suspend fun run(scope: CoroutineScope) {
        // If no entity can be built from the params, nothing is inserted and no job is scheduled.
        val typingEntity: MessageEntity =
            MessageFactory.createMessageEntity(
                map = params,
                resumptionId = chatId
            )?.copy(isTyping = true)
                ?: return

        controller.messageSender.insertMessage(typingEntity, false)

        val meta: Message.Meta? =
            JsonUtils.parseJson(
                controller.gson,
                typingEntity.meta,
                Message.Meta::class.java
            )

        // Falls back to three seconds when the message carries no typing delay
        val typingDelayMillis =
            (meta?.typingDelay ?: 3L).times(1000)

        // Cancelling first means an earlier indicator's timer cannot clear the chat while the new
        // one is still showing.
        controller.typingJob?.cancel()

        controller.typingJob =
            scope.launch {
                kotlinx.coroutines.delay(typingDelayMillis)

                controller.messageSender.clearTyping(
                    chatId = typingEntity.chatId,
                    messageId = typingEntity.messageId,
                    null
                )
            }

        // invokeOnCompletion runs the handler whether the job finishes normally or is cancelled.
        controller.typingJob?.invokeOnCompletion(
            CancelHandler(
                scope,
                controller,
                typingEntity
            )
        )
    }
}
