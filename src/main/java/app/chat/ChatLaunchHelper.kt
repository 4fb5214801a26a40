/*
 * Gathers the checks a start-chat request passes before any chat screen opens. These are a global
 * gate on whether the portal still allows the app, a plain holder for what the request asks, and a
 * lookup that matches a stored conversation to the requested kind and department. syncConversation
 * does its storage read on the IO dispatcher. It wraps the outcome, or anything thrown, in a
 * SalesIQResult, so callers get a failed result instead of an exception.
 */
package app.chat

import app.chatlist.ConversationType
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.ChatStatus

/** The start-chat checks that come before any chat is looked at, and the request they build. */
object ChatLaunchHelper {

    /**
     * What a start-chat request asks for: the chat it names (null for a new one), the department
     * it names, and whether it asks for a new chat.
     */
    data class ChatRequest(
        val chatId: String?,
        val department: String?,
        val isNewChat: Boolean,
    )

    /** The status that stops every start: the portal has refused the app. Null when none does. */
    @JvmStatic
    fun getBlockingStatus(): ChatStatus? =
        if (!LiveChatUtil.isEnabled()) ChatStatus.CHAT_NOT_ALLOWED else null

    /**
     * A plain wrapper around the data class constructor, reachable from Java as a static call.
     */
    @JvmStatic
    fun buildChatRequest(chatId: String?, department: String?, isNewChat: Boolean): ChatRequest =
        ChatRequest(chatId, department, isNewChat)

    /**
     * The stored conversation of the given kind for the chat id, and whether the request leads to
     * a new conversation: true when no conversation of that kind is stored for the id. A request
     * that a bot answers ([isBotConversation]) is started by the bot, so it never counts as a new
     * conversation here. [department], when given, must be the stored conversation's department.
     */
    suspend fun syncConversation(
        type: ConversationType,
        chatId: String?,
        isBotConversation: Boolean,
        department: String?,
    ): SalesIQResult<Pair<SalesIQChat?, Boolean>> = withContext(Dispatchers.IO) {
        try {
            // Calls match the stored call type; every other conversation type matches the chat
            // type.
            val chatType = if (type == ConversationType.Call) SalesIQChat.a_2.Call else SalesIQChat.a_2.Chat
            // A null id, an unknown id, a stored conversation of the other type, or a department
            // mismatch all leave chat null. For example, an id stored as a chat but asked for as a
            // call gives (null, true), or (null, false) when a bot answers.
            val chat = chatId?.let { LiveChatUtil.getChatWithAnyId(it) }
                ?.takeIf { it.type == chatType && (department == null || it.deptid == department) }
            SalesIQResult(chat to (chat == null && !isBotConversation))
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
            SalesIQResult.error(e)
        }
    }
}
