/*
 * Ends the chat timer: if the current chat's timerEndTime.orZero() is above zero, starts a
 * ChatDetailsTask with the typed draft, then ends the timer, reloads the chat on Dispatchers.IO
 * and redraws the timer from its reloaded times.
 */
package app.chat.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import common.orZero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ChatDetailsTask

suspend fun ChatFragment.startChatTimer(chat: SalesIQChat) {
    if (this.chat?.timerEndTime.orZero() > 0) {
        ChatDetailsTask(
            this.chat?.visitorid,
            chatViewHolder.messageEditText.text?.toString(),
            LiveChatUtil.getSID(),
            this.chat?.chid
        ).start()
    }
    chatViewModel.endChatTimer(chat.chid)
    this.chat = withContext(Dispatchers.IO) {
        LiveChatUtil.getChat(chat.chid)
    }
    this.updateChatTimer(this.chat?.timerStartTime.orZero(), this.chat?.timerEndTime.orZero())
}
