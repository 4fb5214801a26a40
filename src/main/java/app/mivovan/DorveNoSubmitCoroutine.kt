/*
 * Leaves a visitor's question as a missed chat or call and reports the outcome through the
 * callbacks. dorveno_submitCoroutine resolves the question message, syncs it and calls
 * leaveAsMissed on the repository. On success it reloads the chat, fires the CHAT_MISSED listener,
 * passes the chat to onResult on the chat state hub, broadcasts a refresh and shows an offline
 * toast. On failure, error code 1420 re-checks whether the rest of the form can be skipped, and
 * other errors prepare a form session. Any failure path that does not return early ends with
 * onFormComplete(error).
 */
package app.mivovan

import android.content.Context
import app.livechat.ChatSyncManager
import app.scopes.ChatStateHub
import app.util.ToastUtil
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.flow.firstOrNull
import app.availability.AvailabilityStatus
import app.channel.ChannelHelper as ChannelManager
import app.chat.responses.ChannelResponses
import app.media.MediaType
import app.scopes.executeInChatStateHub
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import features.FeatureType
import kotlinx.coroutines.flow.Flow

internal suspend fun dorveno_submitCoroutine(
    chat: SalesIQChat,
    initialMessage: Message?,
    model: DorveNoFormViewModel,
    mediaType: MediaType,
    onResult: (Any) -> Unit,
    formFields: List<*>,
    context: Context,
    onFormComplete: (SalesIQResult.Error) -> Unit,
) {
    // Without a department id the function returns at once, and no callback runs.
    val deptid = chat.deptid ?: return
    var messageRef = initialMessage
    if (messageRef == null) {
        val questionsResult = model.lazyMessagesFetcher.value.fetchMessage(chat.convID, chat.chid, Message.e_2.Question)
        // Only the first message of the first emitted list is used; if nothing is emitted,
        // messageRef stays null.
        messageRef = (questionsResult.data as Flow<List<Message?>>?)?.firstOrNull()?.firstOrNull()
    }
    messageRef?.let { model.lazyMessageSyncer.value.syncMessage(it, false) }
    if (mediaType == MediaType.Chat) {
        ChatSyncManager.syncConversation(chat)
    }
    // The question text is the message content, else chat.question, else an empty string.
    val result = model.lazyLeaveMessageUseCase.value.repository.leaveAsMissed(
        chat.chid,
        chat.convID,
        deptid,
        messageRef?.content ?: chat.question ?: "",
        LiveChatUtil.getVisitorName(),
        mediaType,
    )
    if (result.isSuccess) {
        val chat2 = LiveChatUtil.getChatFromConvID(chat.convID)
        LiveChatUtil.triggerChatListener("CHAT_MISSED", chat2)
        executeInChatStateHub {
            onResult(chat2)
        }
        model.broadcastRefreshChat(result.data?.chatId, chat.convID, false)
        ToastUtil.show(
            0,
            if (mediaType == MediaType.Chat) {
                ChannelResponses.getAgentsOfflineResponse(ChannelManager.getChannel())
            } else {
                ChannelResponses.getOfflineResponse(ChannelManager.getChannel())
            },
        )
        return
    }
    val error = result.error()!!
    // Error code 1420 gets its own handling per media type
    if (error.code == 1420) {
        if (mediaType == MediaType.Chat) {
            // For chats, the local conversation is deleted before the form is checked against
            // Offline and Online.
            ChatSyncManager.deleteConversation(
                model.resolveApplication().contentResolver,
                null,
                chat.chid,
                true,
                false,
            )
            model.shouldShowForm(
                FeatureType.Chat,
                null,
                chat.isTriggeredChat,
            )
            val canSkip = model.canSkipRemainingForm(
                formFields,
                AvailabilityStatus.Offline,
                AvailabilityStatus.Online,
            )
            // If the rest can be skipped, submitFormFields runs and its started chat goes to
            // onResult; if not, onResult gets null and onFormComplete still follows.
            if (canSkip) {
                model.submitFormFields(context, chat, messageRef, formFields, { _: Boolean, startedChat: SalesIQChat? -> (onResult as (Any?) -> Unit)(startedChat) }, onFormComplete)
                return
            }
            executeInChatStateHub { (onResult as (Any?) -> Unit)(null) }
        } else {
            // For calls, the Question message is retried before the skip check against CallOffline
            // and CallOnline.
            model.lazyMessageRetrier.value.retryMessage(chat.chid, Message.e_2.Question)
            model.shouldShowForm(FeatureType.Call, null, false)
            val canSkip = model.canSkipRemainingForm(
                formFields,
                AvailabilityStatus.CallOffline,
                AvailabilityStatus.CallOnline,
            )
            // Skipping also needs a message; without one, control falls through to onFormComplete.
            if (canSkip && messageRef != null) {
                executeInChatStateHub {
                    model.sendFormMessage(context, chat, messageRef, formFields, onResult, onFormComplete)
                }
                return
            }
        }
    } else {
        // Other errors choose the offline status that matches the media type.
        val status = if (mediaType == MediaType.Chat) AvailabilityStatus.Offline else AvailabilityStatus.CallOffline
        model.prepareFormSession(status, error)
    }
    executeInChatStateHub {
        onFormComplete(error)
    }
}
