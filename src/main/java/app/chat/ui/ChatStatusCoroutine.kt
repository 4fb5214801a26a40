/*
 * When the fragment's chat has status 2, loads ChatHelper's list and shows the missed-chat
 * notification on the main thread; errors are logged and dropped.
 */
package app.chat.ui

import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.embed.ChatHelper

suspend fun ChatFragment.checkChatStatus() {
    try {
        if (chat?.status == 2) {
            val list = ChatHelper.getList()
            withContext(Dispatchers.Main.immediate) {
                getMissedChatNotification(list)
            }
        }
    } catch (e: Throwable) {
        LiveChatUtil.log(e)
    }
}
