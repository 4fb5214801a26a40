/*
 * Updates the launcher's operator avatar and badge count from the connected chat and call ids.
 * With operator images allowed and exactly one connected chat, it shows that chat's attender
 * avatar; otherwise it clears or resets the avatar. Every path ends by applying the badge count,
 * with each view change run on the main thread.
 */
package launcher

import notifications.BadgeCounter
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LauncherStateUpdate(
    private val owner: LauncherViews
) {

    suspend fun run() {
        val siqChats: ArrayList<String> =
            LiveChatUtil.getConnectedChatIds(SalesIQChat.a_2.Chat)
        val ongoingCalls: ArrayList<String> =
            LiveChatUtil.getConnectedChatIds(SalesIQChat.a_2.Call)

        if (LiveChatUtil.canShowOperatorImageInLauncher()) {
            val totalSessions = ongoingCalls.size + siqChats.size
            if (totalSessions == 1) {

                // With one session in total, activeSession is whichever list holds it, but only
                // the chat case enters the branch below. A lone call (0 chats, 1 call) falls
                // through to the clear task.
                val activeSession: ArrayList<String> =
                    if (siqChats.size != 1) ongoingCalls else siqChats

                if (siqChats.size == 1) {

                    val singleChat =
                        LiveChatUtil.getChat(activeSession.first())
                    withContext(Dispatchers.Main) {
                        (AttenderAvatarTask(
                            singleChat,
                            owner, null
                        ) as suspend CoroutineScope.() -> Any?).invoke(this)
                    }
                    // The badge is synced here because the early return skips the shared call at
                    // the end.
                    this@LauncherStateUpdate.syncBadge()
                    return
                }
            }

            withContext(Dispatchers.Main) {
                (AvatarClearTask(owner, null) as suspend CoroutineScope.() -> Any?).invoke(this)
            }

        } else {
            withContext(Dispatchers.Main) {
                (AvatarResetTask(owner, null) as suspend CoroutineScope.() -> Any?).invoke(this)
            }
        }

        this.syncBadge()
    }

    private suspend fun syncBadge() {
        val count = BadgeCounter.getCount()

        withContext(Dispatchers.Main) {
            (BadgeCountTask(owner, count, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        }
    }
}
