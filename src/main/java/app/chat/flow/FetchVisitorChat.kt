/*
 * Looks up a chat by any id and hands either its visitor chat object or a ChatNotFound status to
 * ChatInitiator's callback for that chat id.
 */
package app.chat.flow

import com.zoho.livechat.android.utils.LiveChatUtil
import app.chat.launch.ChatInitiator
import results.BooleanResult
import results.ChatStatus
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun fetchVisitorChat(chatId: String?) {
    val result = LiveChatUtil.getChatWithAnyId(chatId)?.let { BooleanResult(LiveChatUtil.getVisitorChatObject(it)) }
        ?: BooleanResult(ChatStatus.ChatNotFound)
    suspendCoroutineUninterceptedOrReturn<Any?> { ChatInitiator.notifyChatCallback(chatId, result, it) }
}
