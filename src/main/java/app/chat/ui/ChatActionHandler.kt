/*
 * Reacts to a click on a dialog, whatever button index is passed: it records consent, adds the
 * pending message to the chat, syncs that chat and refreshes the queue layout, and it can also
 * forward the message to a next chat.
 */
package app.chat.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.livechat.ChatSyncManager

class ChatActionHandler(val chatScreen: ChatFragment, val messageHolder: Ref.ObjectRef<*>, val chat: SalesIQChat, val nextChat: SalesIQChat?,val immediate:Boolean) : DialogInterface.OnClickListener {


    override fun onClick(di: DialogInterface, i: Int) {
        chatScreen.apply {
            acceptGdprConsent()
            // The second argument is true only when the list sits at scroll position 0.
            chatViewModel.addMessageAsync(
                messageHolder.element as Message,
                scrollPosition == 0
            )
            ChatSyncManager.syncConversation(this@ChatActionHandler.chat)
            nextChat?.let {
                // A next chat gets the message at once when immediate is set or no waiting time is
                // configured; otherwise a ChatIdFetchJob is launched on the fragment's lifecycle
                // scope.
                if (immediate || LiveChatUtil.getChatWaitingTime() <= 0) {
                    sendMessageWithConsent(it, messageHolder.element as Message, false)
                } else {
                    lifecycleScope.launch(block = ChatIdFetchJob(chatScreen, it))
                }
            }
            refreshQueueLayout()
        }
    }
}
