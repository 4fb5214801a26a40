/*
 * Reads the stored channel settings as JSON and answers two questions about a start-chat request:
 * which open chat it names, and whether the form is skipped. Every call parses the preference
 * again; nothing is cached.
 */
package app.channel

import app.chat.ChatLaunchHelper
import com.google.gson.Gson
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig

/** The app's channel settings and how a start-chat request stands against them. */
object ChannelHelper {

    /** The channel settings as last stored from the server (JSON under "channel"); null before that. */
    @JvmStatic
    fun getChannel(): Channel? {
        // Missing preferences and a missing stored value both give null.
        val json = AppConfig.getPreferences()?.getString("channel", null) ?: return null
        return try {
            // Unparseable JSON is logged and treated like no settings, which makes shouldSkipForm
            // true.
            Gson().fromJson(json, Channel::class.java)
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
            null
        }
    }

    /** The open chat (waiting, connected, pending or in progress) that the request names, or null. */
    @JvmStatic
    fun findOpenChat(request: ChatLaunchHelper.ChatRequest): SalesIQChat? {
        // The request's chat id may be any of a chat's ids. The chat counts only when its chid is
        // among the open chat ids, so a closed chat gives null.
        val chat = request.chatId?.let { LiveChatUtil.getChatWithAnyId(it) } ?: return null
        return chat.takeIf { LiveChatUtil.getAllOpenChatIds().contains(it.chid) }
    }

    /**
     * A start skips the pre-chat form while the app has none set up: the server's channel settings
     * name no form type. (Whether the start is for a new chat does not decide it: the app's own
     * new chat, ChatStarter, starts with isNewChat false.)
     */
    @JvmStatic
    fun shouldSkipForm(request: ChatLaunchHelper.ChatRequest): Boolean = getChannel()?.formType == null
}
