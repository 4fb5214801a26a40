/*
 * Waits two seconds, then inserts the controller's pending entity if one is still set at that
 * point.
 */
package app.chat.message2

class DelayedMessageSender(
    private val controller: ChatMessageHandler
) {
    suspend fun run() {
        kotlinx.coroutines.delay(2000L)

        if (controller.pendingEntity != null) {
            controller.messageSender.insertMessage(
                controller.pendingEntity!!,
                false
            )
        }
    }
}
