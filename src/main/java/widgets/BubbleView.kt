/*
 * Removing a bubble does not touch any single view: it logs the chat id and asks the launcher to
 * redraw everything from the current state.
 */
package widgets

import com.zoho.livechat.android.utils.LiveChatUtil
import launcher.LauncherManager

/**
 * The launcher's chat bubbles (the containers in config.TimeUtil.bubbleViews, drawn by
 * launcher.BubbleRefreshJob from the connected chats).
 */
object BubbleView {

    /**
     * Chat [chid] has ended, so its bubble is taken off: the launcher is refreshed and redraws the
     * bubble (operator image, badge) from the chats still connected.
     */
    @JvmStatic
    fun remove(chid: String?) {
        LiveChatUtil.log("BubbleView remove | chid: $chid")
        // A null chid is only logged; the refresh runs for any id.
        LauncherManager.refreshLauncherState(false)
    }
}
