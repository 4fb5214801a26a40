/*
 * Extension members that give the chat view model and the messages repository the names the typing
 * flow and the draft load call them by. Each forwards to an existing accessor or method.
 * addMessages is the only one with logic of its own: it turns domain messages into stored entities
 * and writes them.
 */
package app.chat.flow

import app.messages.MessageMapper
import app.messages.wrappers.MessageUploader
import app.messages.wrappers.invoke
import app.messages2.FormContextManager
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig

/** The view model's chat id, as the draft load reads it. */
val ChatViewModel.chatId: String?
    get() = getChatId()

/** Stores the message as the chat has it (the bot messages' typing flow, MessageTypingCoroutine). */
suspend fun MessageUploader.sync(message: Message, isRetry: Boolean): Any? = invoke(message, isRetry)

/** The messages' local store, under the name the typing flow reads it by. */
val FormContextManager.localDataSource: messagestore.MessageRepository
    get() = localStore

/**
 * Stores the messages (a stored copy, the same chat and message id, is replaced), as being typed
 * when [isTyping]: the typing flow then shows each as typed for its delay.
 */
suspend fun FormContextManager.addMessages(messages: List<Message>, isTyping: Boolean) {
    val visitorId = LiveChatUtil.getAnnonID() ?: ""
    // Each message is copied with the typing flag set and mapped to its stored form with the
    // shared Gson. The messages are written one after another in list order; an empty list writes
    // nothing.
    messages.forEach { localStore.syncMessage(MessageMapper.toEntity(it.copy(isTyping = isTyping), AppConfig.gson, visitorId), false) }
}

/** The view model's application (FormMessageBuilder's texts). */
val ChatViewModel.application: android.app.Application
    get() = getApplication()
