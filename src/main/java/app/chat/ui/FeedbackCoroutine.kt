/*
 * Shows the feedback dialog with the message's rating as an Int, only when the message has a
 * rating and the view model reports feedback not expired.
 */
package app.chat.ui

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun ChatFragment.submitFeedbackIfNeeded(message: Message) {
    if (message.attachment?.rating == null) return
    val expired = chatViewModel.isFeedbackExpired()

    if (!expired) {
        LiveChatUtil.showFeedbackDialog(
            view?.context,
            chat,
            message.attachment!!.rating!!.toInt()
        )
    }
}
