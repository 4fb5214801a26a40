package app.chat.message2

import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable
import kotlinx.coroutines.sync.withLock
import launcher.LauncherManager
import notifications.BadgeCounter
import app.sender.AttachmentInfo
import app.util.JsonUtils
import app.messages.MessageFactory
import app.messages.MessageMapper
import app.scopes.Scopes

/**
 * Stores an incoming attachment, updates the conversation, and may show an in-app notification.
 */
class AttachmentMessageHandler(private val handler: ChatMessageHandler,private val hashtable: Hashtable<String, Any?>) {

    suspend fun run() {
            // Uses the default scope lock, a separate lock from the text handler's, so it can run
            // while that handler is still inside its own lock.
            Scopes.defaultScope.withLock {
                LiveChatUtil.log( "WmsDelay, onAttachmentMessage released inside lock")
                val chatId = handler.getChatIdFromTable(hashtable)
                val currentChatId = LiveChatUtil.getChatid(chatId)
                val chat: SalesIQChat? = LiveChatUtil.getChat(currentChatId)
                val entity =
                    MessageFactory.createMessageEntity(
                        map = hashtable,
                        resumptionId = chatId,
                        time = null,
                        referenceChat = chat
                    )
                // Without a stored chat, nothing is saved and only the launcher state is
                // refreshed.
                if (chat != null) {
                    var unreadCount: Int? = null
                    // Senders starting with "$" leave the unread count as null and the badge
                    // unchanged, so only other senders count as unread.
                    if (entity.sender != null && !entity.sender.startsWith("$")) {
                        unreadCount = chat.unreadCount + 1
                        LiveChatUtil.updateBadgeListener(BadgeCounter.getCount() + 1)
                    }
                    val message = MessageMapper.toMessage(entity, handler.application, handler.gson)
                    // A null current chat id skips the conversation update, but the message is
                    // still inserted.
                    currentChatId?.let {
                        handler.conversationsDataSource.updateConversation(
                            it,
                            entity.time.serverTime,
                            null,
                            unreadCount,
                            null,
                            null,
                            null,
                            null,
                            message,
                            0L,
                            0L
                        )
                    }
                    // The display name holds the attachment JSON; if parsing gives null, the
                    // notification text gets a null name.
                    val attachmentInfo = JsonUtils.parseJson(handler.gson, entity.displayName, AttachmentInfo::class.java)
                    if (handler.shouldShowNotification(entity, chat, true)) {
                        // Image and video get their own text, and every other type uses the file
                        // text.
                        val text: String? = when (message.messageType) {
                            Message.e_2.Image -> handler.application.getString(R.string.LIVECHAT_SDK_IN_APP_MESSAGE_IMAGE_TEXT, attachmentInfo?.text)
                            Message.e_2.Video -> handler.application.getString(R.string.LIVECHAT_SDK_IN_APP_MESSAGE_VIDEO_TEXT, attachmentInfo?.text)
                            else -> handler.application.getString(R.string.LIVECHAT_SDK_IN_APP_MESSAGE_FILE_TEXT, attachmentInfo?.text)
                        }
                        handler.showInAppNotification(message = entity, text = text, jsonTable = hashtable, isAttachmentMessage = true)
                    }
                    handler.messageSender.insertMessage(entity, false)
                    handler.sendRefreshBroadcast(currentChatId, null, null, false)
                }
                // The launcher is refreshed even when the chat is missing.
                LauncherManager.refreshLauncherState(false)
            }
    }
}
