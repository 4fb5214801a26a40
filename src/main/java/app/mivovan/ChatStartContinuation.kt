package app.mivovan

import android.content.Context
import app.availability.AvailabilityStatus
import app.channel.ChannelHelper as ChannelManager
import app.chat.responses.ChannelResponses
import config.AppConfig
import conversationusecases.StartNewConversation as ChatSender
import formusecases.SyncBrandStatusUseCase as FeatureRefresher
import features.FeatureType
import app.livechat.ChatSyncManager
import app.media.MediaType
import app.messages.wrappers.MessageFetcher
import app.messages.wrappers.MessageUploader
import app.messaging.WmsCallbackLambda
import app.util.ToastUtil as Toasts
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Continues a chat start; every path that returns reports to callback through
 * DorveNoFormViewModel.d, except the 1421 retry, which hands callback on to model.j wrapped in
 * WmsCallbackLambda.
 */
internal suspend fun startChat(
    chat: SalesIQChat,
    message: Message?,
    model: DorveNoFormViewModel,
    callback: Function2<*, *, *>,
    participants: List<*>,
    context: Context,
    onResult: Function1<*, *>
) {
    val deptId = chat.deptid
    // Without a department the chat cannot be initiated, so the callback gets a failure with no
    // chat.
    if (deptId == null) {
        DorveNoFormViewModel.d(callback, false, null)
        return
    }

    // Hand the given message over first, if there is one.
    if (message != null) {
        val uploader = model.j.value as MessageUploader
        uploader.syncMessage(message, false)
    }

    ChatSyncManager.syncConversation(chat)

    val sender = model.h.value as ChatSender
    val convId = chat.convID

    // Resolve the message body: the given message's content, else the content of a fetched question message.
    var content: String? = message?.content
    if (content == null) {
        val fetcher = model.k_2.value as MessageFetcher
        val question = fetcher.fetchMessage(chat.convID, chat.chid, Message.e_2.Question).b()
        var s1: String? = null
        if (question != null) {
            val list = (question as Flow<*>).firstOrNull()
            val first = if (list != null) (list as List<*>).firstOrNull() as Message? else null
            s1 = first?.content
        }
        // An empty string is sent when neither the given message nor a fetched question has
        // content.
        content = s1 ?: ""
    }

    val triggered = chat.isTriggeredChat
    val deviceInfo = AppConfig.getDeviceInfo()
    val result = sender.send(
        convId, content, deptId, MediaType.Chat, triggered, false, null, null, deviceInfo, null
    )

    if (result.d()) {
        // Success: dispatch the updated chat back to the callback.
        val chat1 = LiveChatUtil.getChatWithAnyId(chat.convID)
        DorveNoFormViewModel.d(callback, true, chat1)
        // Status 3 still counts as success, but the offline response is shown and chat features
        // are refreshed.
        if (chat1 != null && chat1.status == 3) {
            Toasts.show(0, ChannelResponses.getAgentsOfflineResponse(ChannelManager.getChannel()))
            val formRunner = model.d.value as FeatureRefresher
            formRunner.execute(arrayOf(FeatureType.Chat))
        }
        return
    }

    val error = result.c()!!
    // Failure cleanup: delete the partial conversation.
    ChatSyncManager.deleteConversation(
        DorveNoFormViewModel.b(model).contentResolver, null, chat.chid, true, false
    )

    val code = error.code
    // Code 1421 retries through model.j only when the participant check passes; otherwise it fails
    // without reporting the error.
    if (code != null && code == 1421) {
        model.k(FeatureType.Chat, null, chat.isTriggeredChat)
        if (DorveNoFormViewModel.f(
                model, participants, AvailabilityStatus.Online, AvailabilityStatus.Offline
            )
        ) {
            model.j(
                context, chat, message, participants, MediaType.Chat,
                WmsCallbackLambda(4, callback), onResult
            )
            return
        }
        DorveNoFormViewModel.d(callback, false, null)
        return
    }

    // Generic failure: report the error, then notify the callback.
    DorveNoFormViewModel.c(model, AvailabilityStatus.Online, error)
    DorveNoFormViewModel.d(callback, false, null)
}
