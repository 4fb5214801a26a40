/*
 * Holds the state of the open conversation and serves it to the chat UI. It keeps the chat id, the
 * acknowledgement key, the edit and reply targets, and three StateFlows: loaded messages, sync
 * completion data and transfer progress. Most public methods launch a coroutine and hand off to a
 * lazily built use-case object that wraps FormContextManager, ChatController, CommonRepository or
 * another repository. The coroutine runs on viewModelScope, which is cancelled with the ViewModel,
 * or on ChatStateHub.appScope, which outlives it. setAndRefreshCurrentConversationData switches
 * conversations and starts the fetch, refresh, load and progress collection for the new chat. The
 * form and department fallback chooses between starting a conversation, leaving it as missed, or
 * continuing a form step, and a local broadcast tells the UI to refresh.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.scopes.ChatStateHub
import app.scopes.executeInChatStateHub
import storage.UserStorage
import results.BooleanResult
import results.ChatEvent
import results.ChatStatus
import app.calls.CallRepository
import callusecases.InitiateCallUseCase
import app.chat.launch.ChatInitiator
import chatsession.SessionUtil
import config.TimeUtil
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import repository.CommonRepository
import chat.status.ChatController
import conversationusecases.FlowMessageType
import conversationusecases.GetFlowMessage
import app.chat.flow.JoinConversation
import app.chat.flow.DeleteMessageAction
import app.chat.flow.DeleteMessageResetState
import app.chat.flow.AddFormMessageCoroutine
import app.chat.flow.DeleteAttachmentAction
import app.chat.flow.FetchMessagesRoutine
import app.chat.flow.FirstQuestionLoader
import app.chat.flow.InitiateVisitorCallTask
import app.chat.flow.LogDebugInfoRoutine
import app.chat.flow.fetchVisitorChat
import app.chat.flow.loadDraft
import app.chat.flow.leaveMessageFlow
import app.chat.flow.SyncFormStatusTask
import conversationusecases.LeaveAsMissedConversation
import conversationusecases.LoadDraftMessageIntoConversationFromForms
import conversationusecases.SaveDraftMessage
import conversationusecases.StartNewConversation
import conversationusecases.UpdateConversation
import app.availability.AvailabilityStatus
import coreentities.DebugInfoData
import debugusecases.LogDebugInfo
import errormapping.BundleUtils
import errortypes.DefaultErrorType
import errortypes.ErrorCode
import errortypes.ModuleType
import policy.ChatPolicy
import formusecases.ClearFormUseCase
import formusecases.GetCurrentFormMessageUseCase
import formusecases.GetFormUseCase
import formusecases.SyncBrandStatusUseCase
import formusecases.SyncFormUseCase
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import utils.AttachmentFileHelper
import config.ConfigFlags
import livechatutils.TriggerChatKt
import app.messages.MessageAction
import app.messages2.FormContextManager
import app.messages.wrappers.MessageActionChecker
import app.messages.wrappers.MessageArchiver
import app.messages.wrappers.MessageBatcher
import app.messages.wrappers.MessageBookmarker
import app.messages.wrappers.MessageCache
import app.messages.wrappers.MessageCleaner
import app.messages.wrappers.MessageCounter
import app.messages.wrappers.MessageExporter
import app.messages.wrappers.MessageFactory
import app.messages.wrappers.MessageFetcher
import app.messages.wrappers.MessageFilter
import app.messages.wrappers.MessageForwarder
import app.messages.wrappers.MessageHistoryLoader
import app.messages.wrappers.MessageNotifier
import app.messages.wrappers.MessagePinner
import app.messages.wrappers.MessageReactor
import app.messages.wrappers.MessageReporter
import app.messages.wrappers.MessageRestorer
import app.messages.wrappers.MessageSender
import app.messages.wrappers.MessageSnapshot
import app.messages.wrappers.MessageSorter
import app.messages.wrappers.MessageUploader
import app.messages.wrappers.MessageValidator
import app.messages.wrappers.invoke
import app.messages.wrappers.ScrollTarget
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.result.SalesIQResult.Error as ErrorResult
import statusutils.isOnlineStatus
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger
import app.store.StoreRepository
import triggerusecases.InitiateTrigger
import triggerusecases.InitiateVTSTrigger

@Keep
class ChatViewModel : ViewModel() {
    /**
     * Set through setAndRefreshCurrentConversationData or setAcknowledgementKey. It is the
     * fallback lookup id when no chat is passed in, and the fallback conversation id for the
     * status check in sendDorveNoFormQuestion.
     */
    private var acknowledgementKey: String? = null
    /**
     * Default chat for getStatusMessage, saveDraft, the sync-data fetch and isFeedbackExpired.
     * While it is null, isFeedbackExpired returns false and the fallback flow skips loading the
     * draft.
     */
    private var chatId: String? = null
    /**
     * When true, sendMessage keeps the reply target after sending instead of clearing it.
     * addMessageAsync and addFormMessage set it back to false when a reply target exists and no
     * waiting timer is requested.
     */
    private var dismissEditReplyLayoutInNextUpdate = false
    /**
     * Nullable so that null can mean the flag has not been set yet. startNewConversation sets it
     * to true before launching, and nothing in this class resets it.
     */
    private var isChatOpeningApiInProgress: Boolean? = null
    private var isInitialTranscriptCallCompleted = false

    @JvmField
    var isMessagesApiInProgress = false

    private var isMessagesReceivedAfterFirstApi = false

    /**
     * Holds the single collector of transfer progress. It is cancelled and replaced on each chat
     * switch, so the flow never carries values from the previous chat.
     */
    private var messageDataTransferProgressJob: Job? = null

    /**
     * Loading job for the current chat. loadMessages cancels it before starting another, so only
     * the latest chat's load keeps running.
     */
    private var messageLoadingJob: Job? = null

    /**
     * Every repository and use case below is built on first access. All message use cases share
     * this one FormContextManager instance, so they work on the same store.
     */
    val messagesRepository: FormContextManager by lazy { FormContextManager() }
    /**
     * Built with getApplication(), which throws if the init provider has not yet set the
     * application. This property must therefore first be read after initialisation.
     */
    val conversationsRepository: ChatController by lazy { ChatController(getApplication()) }
    val triggersRepository: StoreRepository by lazy { StoreRepository() }
    val commonRepository: CommonRepository by lazy { CommonRepository() }
    val brandRepository: UserStorage by lazy { UserStorage(getApplication()) }
    val syncBrandStatusUseCase: SyncBrandStatusUseCase by lazy { SyncBrandStatusUseCase(brandRepository) }
    val syncFormUseCase: SyncFormUseCase by lazy { SyncFormUseCase(commonRepository) }
    val clearFormUseCase: ClearFormUseCase by lazy { ClearFormUseCase(commonRepository) }
    private val getFormUseCase: GetFormUseCase by lazy { GetFormUseCase(commonRepository) }
    private val getCurrentFormMessageUseCase: GetCurrentFormMessageUseCase by lazy {
        GetCurrentFormMessageUseCase(commonRepository)
    }
    val startNewConversation: StartNewConversation by lazy { StartNewConversation(conversationsRepository) }
    private val getFlowMessage: GetFlowMessage by lazy { GetFlowMessage(conversationsRepository) }
    val leaveAsMissedConversation: LeaveAsMissedConversation by lazy {
        LeaveAsMissedConversation(conversationsRepository)
    }
    val joinConversation: JoinConversation by lazy { JoinConversation(conversationsRepository) }
    val saveDraftMessage: SaveDraftMessage by lazy { SaveDraftMessage(conversationsRepository) }
    /**
     * Called with a chat, a Form.Message and a flag. Both the fallback flow and addFormMessage
     * rely on its isSuccess to decide whether to refresh or to record the requested key.
     */
    val addMessageUseCase: MessageSnapshot by lazy { MessageSnapshot(messagesRepository) }
    val getMessagesUseCase: MessageFetcher by lazy { MessageFetcher(messagesRepository) }
    /**
     * Invoked with a chat id, it returns a flow. collectMessageDataTransferProgress copies each
     * emission into messageDataTransferProgressMutableStateFlow.
     */
    val getMessageDataTransferProgressUseCase: MessagePinner by lazy { MessagePinner(messagesRepository) }
    private val loadDraftMessageIntoConversationFromForms: LoadDraftMessageIntoConversationFromForms by lazy {
        LoadDraftMessageIntoConversationFromForms(conversationsRepository)
    }
    val updateMessageExtras: MessageArchiver by lazy { MessageArchiver(messagesRepository) }
    val getTopAndBottomSyncCompletionData: MessageForwarder by lazy { MessageForwarder(messagesRepository) }
    private val getMessageUseCase: MessageReactor by lazy { MessageReactor(messagesRepository) }
    val getLastMessage: MessageHistoryLoader by lazy { MessageHistoryLoader(messagesRepository) }
    val syncMessage: MessageUploader by lazy { MessageUploader(messagesRepository) }
    val sendMessage: MessageFactory by lazy { MessageFactory(messagesRepository) }
    val sendContextMessage: MessageNotifier by lazy { MessageNotifier(messagesRepository) }
    val sendAllMessageAsSingleMessage: MessageBatcher by lazy { MessageBatcher(messagesRepository) }
    val retrySendingMessageUseCase: MessageCache by lazy { MessageCache(messagesRepository) }
    val deleteMessage: MessageSender by lazy { MessageSender(messagesRepository) }
    val updateMessageStatus: MessageExporter by lazy { MessageExporter(messagesRepository) }
    val cancelMessageTransfer: MessageSorter by lazy { MessageSorter(messagesRepository) }
    val syncMessagesTranscript: MessageValidator by lazy { MessageValidator(messagesRepository) }
    private val readMessage: MessageRestorer by lazy { MessageRestorer(messagesRepository) }
    val addMessages: MessageFilter by lazy { MessageFilter(messagesRepository) }
    private val isFeedbackExpired: MessageCleaner by lazy { MessageCleaner(messagesRepository) }
    val refreshMessages: MessageBookmarker by lazy { MessageBookmarker(messagesRepository) }
    val updateMessageTypingStatus: MessageCounter by lazy { MessageCounter(messagesRepository) }
    private val messageActionUseCases: MessageActionChecker by lazy { MessageActionChecker(messagesRepository) }
    val logDebugInfo: LogDebugInfo by lazy { LogDebugInfo(commonRepository) }
    private val updateConversation: UpdateConversation by lazy { UpdateConversation(conversationsRepository) }
    /**
     * Both trigger use cases get this ViewModel as a constructor argument alongside the trigger
     * repository.
     */
    val initiateVTSTrigger: InitiateVTSTrigger by lazy { InitiateVTSTrigger(triggersRepository, this) }
    val initiateTrigger: InitiateTrigger by lazy { InitiateTrigger(triggersRepository, this) }
    val deleteFeedbackCardsIfExpiredUseCase: MessageReporter by lazy { MessageReporter(messagesRepository) }
    val callsRepository: CallRepository by lazy { CallRepository() }
    val initiateCallUseCase: InitiateCallUseCase by lazy { InitiateCallUseCase(callsRepository) }

    @JvmField
    val messagesMutableStateFlow: MutableStateFlow<List<Message?>?> = MutableStateFlow(emptyList())
    val messagesStateFlow: StateFlow<List<Message?>?> by lazy { messagesMutableStateFlow.asStateFlow() }

    /**
     * Starts as MessageSyncData(true). syncTopSyncCompletionData replaces it only when the use
     * case returns data.
     */
    @JvmField
    val messagesSyncDataMutableStateFlow: MutableStateFlow<MessageSyncData?> =
            MutableStateFlow(MessageSyncData(true))
    val messagesSyncDataStateFlow: StateFlow<MessageSyncData?> by lazy {
        messagesSyncDataMutableStateFlow.asStateFlow()
    }

    /**
     * Holds the messages whose transfer progress is tracked. It is fed only by the collector
     * started in collectMessageDataTransferProgress.
     */
    @JvmField
    val messageDataTransferProgressMutableStateFlow: MutableStateFlow<List<Message>?> =
            MutableStateFlow(emptyList())
    val messageDataTransferProgressStateFlow: StateFlow<List<Message>?> by lazy {
        messageDataTransferProgressMutableStateFlow.asStateFlow()
    }

    /**
     * A non-null value means an edit is in progress. addMessage, addMessageBlocking,
     * addFormMessage and the first syncMessagesAsync return early, and addMessageAsync sends
     * nothing. The setter replaces the whole flow object, so a collector of the old object does
     * not see later changes.
     */
    private var currentEditMessage: MutableStateFlow<Message?> = MutableStateFlow(null)
    /**
     * uniqueID of the message being replied to. It is resolved against the loaded list with
     * getMessage when a message is added, and cleared after sending unless
     * dismissEditReplyLayoutInNextUpdate is true.
     */
    private var replyMessageUId: MutableStateFlow<String?> = MutableStateFlow(null)
    private var originalMessageContent: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Ids whose read call is still running. readMessage checks this set so the same message is not
     * reported twice at once.
     */
    private var currentOnGoingReadMessageIds: MutableSet<String> = LinkedHashSet()

    fun setChatId(chatId: String?) {
        this.chatId = chatId
    }

    fun getChatId(): String? {
        return this.chatId
    }

    fun setCurrentEditMessage(currentEditMessage: MutableStateFlow<Message?>) {
        this.currentEditMessage = currentEditMessage
    }

    fun getCurrentEditMessage(): MutableStateFlow<Message?> {
        return this.currentEditMessage
    }

    fun setReplyMessageUId(replyMessageUId: MutableStateFlow<String?>) {
        this.replyMessageUId = replyMessageUId
    }

    fun getReplyMessageUId(): MutableStateFlow<String?> {
        return this.replyMessageUId
    }

    fun setOriginalMessageContent(originalMessageContent: MutableStateFlow<String?>) {
        this.originalMessageContent = originalMessageContent
    }

    fun getOriginalMessageContent(): MutableStateFlow<String?> {
        return this.originalMessageContent
    }

    fun setDismissEditReplyLayoutInNextUpdate(dismissEditReplyLayoutInNextUpdate: Boolean) {
        this.dismissEditReplyLayoutInNextUpdate = dismissEditReplyLayoutInNextUpdate
    }

    fun getDismissEditReplyLayoutInNextUpdate(): Boolean {
        return this.dismissEditReplyLayoutInNextUpdate
    }

    fun setAcknowledgementKey(acknowledgementKey: String?) {
        this.acknowledgementKey = acknowledgementKey
    }

    fun getAcknowledgementKey() = this.acknowledgementKey

    fun setInitialTranscriptCallCompleted(isInitialTranscriptCallCompleted: Boolean) {
        this.isInitialTranscriptCallCompleted = isInitialTranscriptCallCompleted
    }

    fun isInitialTranscriptCallCompleted() = this.isInitialTranscriptCallCompleted

    fun setChatOpeningApiInProgress(isChatOpeningApiInProgress: Boolean?) {
        this.isChatOpeningApiInProgress = isChatOpeningApiInProgress
    }

    fun isChatOpeningApiInProgress() = this.isChatOpeningApiInProgress

    fun setMessagesReceivedAfterFirstApi(isMessagesReceivedAfterFirstApi: Boolean) {
        this.isMessagesReceivedAfterFirstApi = isMessagesReceivedAfterFirstApi
    }

    fun isMessagesReceivedAfterFirstApi() = this.isMessagesReceivedAfterFirstApi

    /**
     * The `!!` throws NullPointerException when MobilistenInitProvider has no application yet. The
     * lazy repositories and the broadcast helper therefore depend on initialisation having run
     * first.
     */
    fun getApplication(): Application {
        return MobilistenInitProvider.application()!!
    }

    /**
     * Work launched here is not cancelled when the ViewModel is cleared, unlike viewModelScope.
     * Sends, retries and uploads keep running after the screen closes.
     */
    private fun getAppScope(): CoroutineScope = ChatStateHub.appScope

    private fun collectMessageDataTransferProgress(chatId: String) {
        // The old collector is cancelled first, so only one chat's progress ever reaches the
        // shared flow.
        messageDataTransferProgressJob?.cancel()
        messageDataTransferProgressJob = getAppScope().launch {
            getMessageDataTransferProgressUseCase(chatId).collect {
                messageDataTransferProgressMutableStateFlow.value = it
            }
        }
    }

    /**
     * With a department, only isOnline == true gives Online; false or null gives Offline, and the
     * preference is not read. Without a department, the stored AppChatStatus preference decides,
     * with a default of false. Example: isOnline null gives Offline; no department and no stored
     * preference also gives Offline.
     */
    fun getAppStatus(department: Channel.Department? = null): AvailabilityStatus =
            department?.let {
                if (it.isOnline == true) AvailabilityStatus.Online else AvailabilityStatus.Offline
            } ?: if (PreferenceReader.readBooleanOrDefault(PreferenceKey.AppChatStatus, false)) AvailabilityStatus.Online
            else AvailabilityStatus.Offline

    /**
     * The department is looked up by id. If the lookup yields null, the status comes from the
     * AppChatStatus preference instead.
     */
    fun getAppStatus(departmentId: String?): AvailabilityStatus {
        return getAppStatus(TriggerChatKt.getDepartment(departmentId))
    }

    /**
     * Returns the first match by uniqueID in the current list, or null if the list is null or has
     * no match. A null argument matches the first null entry or the first message with a null
     * uniqueID.
     */
    fun getMessage(uniqueID: String?): Message? {
        val list = messagesStateFlow.value
        return list?.firstOrNull { it?.uniqueID == uniqueID }
    }

    /**
     * Index of the first message whose id matches, or -1 when the list is null or holds no match.
     * The toString/toIntOrNull round trip returns the same index. Example: a match at index 3
     * returns 3.
     */
    fun getMessagePositionById(id: String): Int {
        val list = messagesStateFlow.value
        return list?.indexOfFirst { it?.id == id }?.toString()?.toIntOrNull() ?: -1
    }

    /**
     * Same as getMessagePositionById, but matches on uniqueID. Example: no match gives -1.
     */
    fun getMessagePositionUID(id: String): Int {
        val list = messagesStateFlow.value
        return list?.indexOfFirst { it?.uniqueID == id }?.toString()?.toIntOrNull() ?: -1
    }

    suspend fun handleFormAndDepartmentStatusDiffersFallback(chat: SalesIQChat?, newAppStatus: AvailabilityStatus?) {
        // Takes the first Question message: the first element of the first inner list returned by
        // the use case.
        val question = getMessagesUseCase(acknowledgementKey, chatId, Message.e_2.Question)
                .data?.firstOrNull()?.firstOrNull()
        // The passed chat wins. Otherwise the chat is looked up by the stored acknowledgementKey.
        val currentChat = chat ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
        val department = TriggerChatKt.getDepartment(currentChat?.deptid)
        val currentFormMessage = getCurrentFormMessageUseCase().data
        // Without a question or a chat there is nothing to resend or resolve, so the flow stops
        // here.
        if (question == null || currentChat == null) return

        // Input-card keys already asked in this conversation context. The as? cast yields null
        // when the stored set is not a HashSet, and then every form message counts as pending.
        val requestedMessages = PreferenceReader.getStringSet(
                PreferenceKey.OngoingConversationContextRequestedMessages
        ) as? HashSet<String?>
        // Form for the new status. It is null when newAppStatus is null, and then no message can
        // be pending.
        val form = newAppStatus?.let { getFormUseCase(it).data }
        // A form message still needs an answer unless it was already requested and is skippable or has a value
        var hasPendingMessages = false
        form?.messages?.forEach { formMessage ->
            val fieldValue = handleFormAndDepartmentStatusDiffersFallbackGetFieldValue(currentChat, formMessage)
            if (requestedMessages != null) {
                val key = formMessage.meta?.inputCard?.type?.let { Form.Message.Meta.InputCard.Type.toKey(it) }
                if (requestedMessages.contains(key) &&
                        (formMessage.meta?.isSkippable == true || !fieldValue.isNullOrEmpty())
                ) {
                    return@forEach
                }
            }
            // Reached for every message that was not skipped. Example: requested holds only the
            // name key and the name has a value, so the name is skipped; the email key is not in
            // the set, so pending becomes true.
            hasPendingMessages = true
        }

        // This check runs before the pending check. A form with no current form message always
        // adds the inline form message and ends the flow.
        if (currentFormMessage == null && form != null) {
            addInlineFormMessageAsync(currentChat)
            return
        }
        // A null currentFormMessage here implies the form is also null, because the branch above
        // returned otherwise.
        if (!hasPendingMessages || currentFormMessage == null) {
            val departmentId = department?.id
            // Without a resolved department and id, the flow returns without doing anything.
            if (department != null && departmentId != null) {
                // Marks the form context as completed before either of the two actions below.
                LiveChatUtil.setFormContextCompleted()
                // Online department: a new conversation starts with the chat's conversation id,
                // status and attender details.
                if (department.isOnline == true) {
                    startNewConversation(
                            currentChat.convID, departmentId, currentChat.status, currentChat.attenderEmail,
                            currentChat.attenderid, currentChat.isBotAttender
                    )
                    return
                }
                // Offline department: the question text is used to leave the conversation as
                // missed. A null text is only logged.
                val content = question.content
                if (content != null) {
                    leaveAsMissedConversation(
                            currentChat.chid, currentChat.convID, departmentId, content, SessionUtil.getUserName()
                    )
                    return
                }
                LiveChatUtil.log("Question content is null")
            }
            return
        }

        // The form continues: the context is marked started, auto reply is switched on, and the
        // question is sent with shouldUpdateStatus false, so its stored status is left as it is.
        LiveChatUtil.setFormContextStarted()
        PreferenceReader.putBooleanPreference(PreferenceKey.IsOngoingConversationContextAutoReplyOn, true).save(false)
        sendDorveNoFormQuestion(currentChat, question, newAppStatus, false)

        // Without meta the flow stops after the question has been sent.
        val meta = currentFormMessage.meta ?: return
        val inputCardType = meta.inputCard?.type
        var fieldValue = handleFormAndDepartmentStatusDiffersFallbackGetFieldValue(currentChat, currentFormMessage)
        val messageType: Message.e_2
        // An empty value on a skippable field is sent as a Skip with "-". Otherwise the type is
        // Text, even if the value is empty.
        if (fieldValue.isNullOrEmpty() && meta.isSkippable == true) {
            messageType = Message.e_2.Skip
            fieldValue = "-"
        } else {
            messageType = Message.e_2.Text
        }
        // True when the current message's input-card key is already in the requested set. A null
        // set or null type makes it false.
        val isRequestedMessage = requestedMessages != null &&
                requestedMessages.contains(inputCardType?.let { Form.Message.Meta.InputCard.Type.toKey(it) })
        // Requested messages and the department field are answered with their known value instead
        // of adding the form message again. The client id is the current time as a string.
        if ((isRequestedMessage || meta.fieldName == "department") && !fieldValue.isNullOrEmpty()) {
            val chid = currentChat.chid ?: return
            val clientMessageId = TimeUtil.currentTime().toString()
            val result = sendContextMessage.invoke(
                    currentChat.convID, chid, fieldValue, clientMessageId, messageType, true, true, true
            )
            // On success the UI is told to refresh for both the chat id and the conversation id.
            if (result.isSuccess) {
                sendRefreshBroadCast(currentChat.chid, currentChat.convID)
            }
            // On failure the error is mapped to an error type. Only ErrorCode with a known
            // department repeats the online/offline fallback; any other error ends silently.
            if (!result.isSuccess) {
                val errorType = result.error?.let { BundleUtils.toErrorType(it, ModuleType.Messages) }
                        ?: DefaultErrorType
                result.error as ErrorResult
                val departmentId = department?.id
                if (errorType == ErrorCode && department != null && departmentId != null) {
                    if (department.isOnline == true) {
                        startNewConversation(
                                currentChat.convID, departmentId, currentChat.status, currentChat.attenderEmail,
                                currentChat.attenderid, currentChat.isBotAttender
                        )
                        return
                    }
                    val content = question.content
                    if (content != null) {
                        leaveAsMissedConversation(
                                currentChat.chid, currentChat.convID, departmentId, content,
                                SessionUtil.getUserName()
                        )
                        return
                    }
                    LiveChatUtil.log("Question content is null")
                    return
                }
            }
            // After a context send, success or failure, the form message is not added.
            return
        }

        // Otherwise the current form message is added to the conversation.
        val result = addMessageUseCase(currentChat, currentFormMessage, false)
        if (result.isSuccess) {
            // On success the message's input-card key is recorded, so a later run treats it as
            // requested. Example: with no stored set, a new set holding that one key is saved.
            val messages = requestedMessages ?: HashSet()
            if (inputCardType != null) {
                messages.add(Form.Message.Meta.InputCard.Type.toKey(inputCardType))
            }
            PreferenceReader.putStringSet(PreferenceKey.OngoingConversationContextRequestedMessages, messages)
        }
        // Draft loading needs a chat id. Without one the flow ends after adding the form message.
        val chatId = this.chatId ?: return
        loadDraftIntoConversation(chatId)
    }

    /**
     * Reads a known answer for a form field. Name comes from preferences, but is null for an
     * anonymous name. Email and phone come straight from preferences. A department field gives the
     * chat's department name, with empty turned into null. A Campaign gives a joined or not-joined
     * string only when the preference is stored. Anything else is null. The department check runs
     * only for types other than name, email and phone.
     */
    private fun handleFormAndDepartmentStatusDiffersFallbackGetFieldValue(chat: SalesIQChat, formMessage: Form.Message): String? {
        val type = formMessage.meta?.inputCard?.type
        return when (type) {
            Form.Message.Meta.InputCard.Type.VisitorName -> {
                val visitorName = PreferenceReader.readStringPreferenceOrDefault(PreferenceKey.VisitorName, null)
                if (LiveChatUtil.isAnnonVisitorbyName(visitorName)) {
                    null
                } else visitorName
            }

            Form.Message.Meta.InputCard.Type.VisitorEmail -> {
                val visitorEmail = PreferenceReader.readStringPreferenceOrDefault(PreferenceKey.VisitorEmail, null)
                visitorEmail
            }

            Form.Message.Meta.InputCard.Type.VisitorPhone -> {
                val visitorPhone = PreferenceReader.readStringPreferenceOrDefault(PreferenceKey.VisitorPhone, null)
                visitorPhone
            }

            else -> {
                val formMessageFieldName = formMessage.meta?.fieldName
                if (formMessageFieldName == "department") {
                    val departmentName = chat.departmentName
                    if (departmentName.isNullOrEmpty()) null else departmentName
                } else if (type == Form.Message.Meta.InputCard.Type.Campaign) {
                    if (PreferenceReader.contains(PreferenceKey.IsCampaignSuggestionsSubscribed)) getApplication().getString(
                            if (PreferenceReader.readBooleanOrDefault(PreferenceKey.IsCampaignSuggestionsSubscribed, false))
                                R.string.joined_campaign else R.string.not_joined_campaign
                    )
                    else null
                } else null
            }
        }
    }

    /**
     * Runs the trigger use case on Dispatchers.IO and reorders the arguments into the order it
     * expects.
     */
    private suspend fun initiateTrigger(
            triggerId: Trigger,
            department: String?,
            conversationId: String?,
            sessionId: String?,
            reopen: Boolean,
            originUrl: String? = null,
            useDepartment: Boolean = false,
            doAskForm: Boolean = false,
            hideBox: Boolean = false
    ): SalesIQResult<*> = withContext(Dispatchers.IO) {
        initiateTrigger.invoke(
                triggerId, originUrl, conversationId, department, hideBox, sessionId, reopen, useDepartment, doAskForm
        )
    }

    /**
     * VTS variant. It passes only the origin URL, the reopen flag, the conversation id and
     * hideBox, and runs on Dispatchers.IO.
     */
    private suspend fun initiateVTSTriggerApi(
            convId: String?,
            reopenChat: Boolean,
            originUrl: String? = null,
            hideBox: Boolean = false
    ): SalesIQResult<*> = withContext(Dispatchers.IO) {
        initiateVTSTrigger(originUrl, reopenChat, convId, hideBox)
    }

    suspend fun initiateTriggerApi(
            triggerId: Trigger,
            department: String?,
            message: String?,
            acknowledgementKey: String?,
            convId: String? = null,
            reopenChat: Boolean,
            doAskForm: Boolean = false,
            useDepartment: Boolean = false,
            hideBox: Boolean = false
    ): SalesIQResult<*> {
        // With tracking enabled and no conversation id, the VTS path runs and triggerId,
        // department, doAskForm and useDepartment play no part. Otherwise acknowledgementKey is
        // passed as the session id.
        return if (UTSUtil.isTrackingEnabled() && convId.isNullOrEmpty())
            initiateVTSTriggerApi(convId, reopenChat, hideBox = hideBox)
        else
            initiateTrigger(
                    triggerId, department, convId, acknowledgementKey, reopenChat,
                    useDepartment = useDepartment, doAskForm = doAskForm, hideBox = hideBox
            )
    }

    /**
     * The call task runs on the app scope, so it continues after the ViewModel is cleared.
     */
    fun startCall(context: Context, chat: SalesIQChat) {
        getAppScope().launch {
            InitiateVisitorCallTask(chat, context, this@ChatViewModel).execute()
        }
    }

    fun invokeStartChatCallbackAsync(acknowledgementKey: String) {
        getAppScope().launch {
            val chat = LiveChatUtil.getChatWithAnyId(acknowledgementKey)
            // A found chat is wrapped as its visitor chat object. A missing chat becomes
            // ChatNotFound, so the callback always receives a result.
            val status: BooleanResult = chat?.let {
                BooleanResult(LiveChatUtil.getVisitorChatObject(it))
            } ?: BooleanResult(ChatStatus.ChatNotFound)
            // Hands the current continuation to notifyChatCallback. That call either returns a
            // value directly or resumes the coroutine later.
            suspendCoroutineUninterceptedOrReturn<Any?> { ChatInitiator.notifyChatCallback(acknowledgementKey, status, it) }
        }
    }

    /**
     * Delegates to fetchVisitorChat with the given id.
     */
    suspend fun invokeStartChatCallback(id: String?) {
        fetchVisitorChat(id)
    }

    suspend fun invokeStartChatCallbackFailure(id: String?, result: ErrorResult) {
        // A failure without a code is reported with -1, together with the error's message.
        val status: BooleanResult = BooleanResult(
                ChatEvent(
                        result.code ?: -1,
                        result.message
                )
        )
        suspendCoroutineUninterceptedOrReturn<Any?> { ChatInitiator.notifyChatCallback(id, status, it) }
    }

    suspend fun sendDorveNoFormQuestion(
            chat: SalesIQChat?,
            message: Message,
            newAppStatus: AvailabilityStatus? = null,
            shouldUpdateStatus: Boolean = true,
            onSuccessForForms: ((SalesIQResult<Unit>) -> Unit)? = null
    ) {
        // Logs the caller's stack trace each time this runs, to show where a send came from.
        LiveChatUtil.log("sendDorveNoFormQuestion-viewModel " + Log.getStackTraceString(Throwable()))
        // With status tracking, a Sending copy is stored first. Its status is then updated to Sent
        // or Failure from the sync result.
        if (shouldUpdateStatus) {
            val sendingMessage = message.copy(status = Message.d_2.Sending)
            syncMessage(sendingMessage, true)
        }

        val question = message.content
        // Explicit status first. Otherwise the policy decides from the conversation id, falling
        // back to acknowledgementKey, then the department and the trigger flag.
        val newStatus = newAppStatus ?: run {
            ChatPolicy.getAppStatus(
                    chat?.convID ?: acknowledgementKey,
                    chat?.deptid,
                    chat?.isTriggeredChat ?: false
            )
        }

        val res = syncFormUseCase(true, question, newStatus)

        if (res.isSuccess) {
            // The DorveNoFormCompleted callback fires only on success and only when the chat has a
            // conversation id.
            chat?.convID?.let { convId ->
                suspendCoroutineUninterceptedOrReturn<Any?> { ChatInitiator.notifyChatCallback(
                        convId,
                        BooleanResult(ChatStatus.DorveNoFormCompleted), it
                ) }
            }
        }

        if (shouldUpdateStatus) {
            updateMessageStatus.invoke(
                    message.chatId,
                    message.id,
                    if (res.isSuccess) Message.d_2.Sent else Message.d_2.Failure
            )
        }

        // The callback runs inside ChatStateHub with the result, whether the sync succeeded or
        // failed.
        executeInChatStateHub {
            onSuccessForForms?.invoke(res)
        }
    }

    /**
     * Fire-and-forget form of sendDorveNoFormQuestion on the app scope, with status tracking on.
     */
    fun sendDorveNoFormQuestionAsync(chat: SalesIQChat?, message: Message, onSuccessForForms: ((SalesIQResult<Unit>) -> Unit)?) {
        getAppScope().launch {
            sendDorveNoFormQuestion(chat, message, onSuccessForForms = onSuccessForForms)
        }
    }

    /**
     * Runs loadDraft on the app scope for this ViewModel.
     */
    fun loadDraftIntoConversationAsync() {
        getAppScope().launch {
            loadDraft(this@ChatViewModel)
        }
    }

    /**
     * Loads the draft from forms. A refresh is broadcast only when no edit target with a uniqueID
     * is set, so an edit in progress is not redrawn.
     */
    suspend fun loadDraftIntoConversation(chatId: String) {
        loadDraftMessageIntoConversationFromForms(chatId)
        if (currentEditMessage.value?.uniqueID.isNullOrEmpty()) {
            sendRefreshBroadCast(chatId)
        }
    }

    /**
     * Cancels any earlier load, then runs the fetch routine on Dispatchers.IO within
     * viewModelScope, tied to this ViewModel's life.
     */
    fun loadMessages(acknowlegmentKey: String?, chid: String?) {
        messageLoadingJob?.cancel()
        messageLoadingJob = viewModelScope.launch(Dispatchers.IO) {
            FetchMessagesRoutine(this@ChatViewModel, acknowlegmentKey, chid).invoke(this)
        }
    }

    /**
     * Private launcher on the app scope. setAndRefreshCurrentConversationData calls it with two
     * arguments, which picks this method rather than the use-case property.
     */
    private fun refreshMessages(acknowlegmentKey: String?, chid: String?) {
        getAppScope().launch {
            refreshMessages.invoke(acknowlegmentKey, chid)
        }
    }

    /**
     * Falls back to the stored chat id, then to an empty string, before asking for the flow
     * message.
     */
    fun getStatusMessage(chatId: String?, type: FlowMessageType): String {
        return getFlowMessage(chatId ?: this.chatId ?: "", type)
    }

    fun startNewConversation(
            acknowledgementKey: String,
            departmentId: String,
            chatStatus: Int,
            attenderEmail: String?,
            attenderId: String?,
            isBotAttender: Boolean
    ) {
        // The flag is set synchronously, before the launch, so callers see it as soon as this
        // returns. The use case receives isBotAttender ahead of the attender details.
        isChatOpeningApiInProgress = true
        getAppScope().launch {
            startNewConversation.invoke(
                    acknowledgementKey, departmentId, chatStatus, isBotAttender, attenderEmail, attenderId
            )
        }
    }

    /**
     * Form for the status that getAppStatus computes for this department id.
     */
    fun getCurrentForm(departmentId: String?): Form? =
            getFormUseCase(getAppStatus(departmentId)).data

    fun getCurrentFormMessage(): Form.Message? {
        return getCurrentFormMessageUseCase().data
    }

    fun logDebugInfo(debugInfoData: DebugInfoData) {
        getAppScope().launch {
            // The debug routine runs on the app scope, so logging finishes even if the screen
            // closes.
            LogDebugInfoRoutine(this@ChatViewModel, debugInfoData).invoke()
        }
    }

    suspend fun readMessage(acknowledgement: String?, messageId: String) {
        // An id already in the set is skipped, so a second call for the same message while the
        // first is suspended does nothing. The id is removed once the use case returns.
        if (!currentOnGoingReadMessageIds.contains(messageId)) {
            currentOnGoingReadMessageIds.add(messageId)
            readMessage.invoke(acknowledgement, messageId)
            currentOnGoingReadMessageIds.remove(messageId)
        }
    }

    suspend fun endChatTimer(convId: String) {
        // Passes a null count and 0L for both time values for the conversation.
        updateConversation(convId, null, 0L, 0L)
    }

    suspend fun updateUnreadCount(convId: String, count: Int?) {
        // A refresh is broadcast only when the update succeeds.
        val result = updateConversation(convId, count)
        if (result.isSuccess) sendRefreshBroadCast(convId)
    }

    /**
     * FirstQuestionLoader runs with viewModelScope as its scope.
     */
    suspend fun getQuestion(chatId: String?): Message? =
            FirstQuestionLoader(this, chatId).invoke(viewModelScope)

    /**
     * Blocks the calling thread until the question is loaded on Dispatchers.IO.
     */
    fun getQuestionBlocking(chatId: String): Message? =
            runBlocking(Dispatchers.IO) {
                getQuestion(chatId)
            }

    /**
     * ScrollTarget.Top gives the first message of the chat, and Bottom (next method) gives the
     * last.
     */
    suspend fun getFirstMessage(acknowledgementKey: String?, chid: String?): Message? =
            getMessageUseCase(acknowledgementKey, chid, ScrollTarget.Top).data

    suspend fun getLastMessage(acknowledgementKey: String?, chid: String?): Message? =
            getMessageUseCase(acknowledgementKey, chid, ScrollTarget.Bottom).data

    /**
     * The edit check runs before blocking. With no edit in progress, the calling thread waits
     * until the message is stored.
     */
    fun addMessageBlocking(message: Message, shouldTriggerWaitingTimer: Boolean = true) {
        if (currentEditMessage.value != null) {
            return
        }
        runBlocking {
            addMessage(message, shouldTriggerWaitingTimer)
        }
    }

    suspend fun addMessage(message: Message, shouldTriggerWaitingTimer: Boolean = true) {
        // While an edit is in progress, new messages are not stored at all.
        if (currentEditMessage.value != null) {
            return
        }
        // When a reply target is set, the replied-to message is resolved from the currently loaded
        // list. If it is not loaded, replyTo becomes null.
        val replyMessageRef = replyMessageUId.value
        syncMessage(
                if (replyMessageRef != null)
                    message.copy(replyTo = getMessage(replyMessageRef))
                else message,
                shouldTriggerWaitingTimer
        )
    }

    suspend fun addFormMessage(
            chat: SalesIQChat,
            message: Form.Message,
            shouldTriggerWaitingTimer: Boolean = false,
            onComplete: () -> Unit = {}
    ) {
        replyMessageUId.value.let {
            // The dismiss flag is reset before the edit check, so it changes even when the method
            // returns early below.
            if (it != null && !shouldTriggerWaitingTimer) dismissEditReplyLayoutInNextUpdate = false
        }
        if (currentEditMessage.value != null) {
            return
        }
        val result = addMessageUseCase(chat, message, true)
        // A refresh is broadcast only when the message was added. onComplete runs either way,
        // unless the edit check returned first.
        if (result.isSuccess) {
            sendRefreshBroadCast(chat.chid)
        }
        onComplete()
    }

    /**
     * Skipped while an edit is in progress. Otherwise the list is stored on the app scope with the
     * given received date.
     */
    fun syncMessagesAsync(messages: List<Message>?, receivedDate: Long? = null) {
        if (currentEditMessage.value != null) {
            return
        }
        getAppScope().launch {
            addMessages(messages, receivedDate)
        }
    }

    /**
     * Stores the messages one at a time, [delayBetweenMessages] ms apart, so that each sorts after
     * the one before (FormMessageBuilder's title and form).
     */
    fun syncMessagesAsync(syncMessages: List<Message>, delayBetweenMessages: Long) {
        getAppScope().launch {
            for (message in syncMessages) {
                addMessages(listOf(message), null)
                // The delay also runs after the last message, so the coroutine ends
                // delayBetweenMessages after the final store.
                kotlinx.coroutines.delay(delayBetweenMessages)
            }
        }
    }

    fun getLastOperatorMessage(onComplete: (Message?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the MessageHistoryLoader property, not the getLastMessage method. onComplete is
            // called on an IO thread, with null when there is no data.
            onComplete(getLastMessage.invoke(acknowledgementKey, chatId).data)
        }
    }

    fun addInlineFormMessageAsync(chat: SalesIQChat) {
        getAppScope().launch {
            // Nothing is added when there is no current form message.
            getCurrentFormMessage()?.let { addFormMessage(chat, it) }
        }
    }

    @JvmOverloads
    fun addFormMessageAsync(
            chat: SalesIQChat,
            message: Form.Message,
            shouldTriggerWaitingTimer: Boolean = false,
            onComplete: () -> Unit = {}
    ) {
        viewModelScope.launch {
            // Runs on viewModelScope, so the add is cancelled if the ViewModel is cleared first.
            AddFormMessageCoroutine(this@ChatViewModel, chat, message, shouldTriggerWaitingTimer, onComplete).run()
        }
    }

    @JvmOverloads
    fun addMessageAsync(message: Message, shouldTriggerWaitingTimer: Boolean = false, onComplete: () -> Unit = {}) {
        // The reply id is read once, before the launch, so a later change to the reply target does
        // not affect this send.
        val replyMessageId = replyMessageUId.value
        if (replyMessageId != null && !shouldTriggerWaitingTimer) {
            dismissEditReplyLayoutInNextUpdate = false
        }
        // While an edit is in progress nothing is stored and onComplete is never called.
        if (currentEditMessage.value == null) {
            viewModelScope.launch(Dispatchers.IO) {
                syncMessage(
                        replyMessageId?.let { message.copy(replyTo = getMessage(it)) } ?: message,
                        shouldTriggerWaitingTimer
                )
                onComplete()
            }
        }
    }

    fun syncTopSyncCompletionData() {
        getAppScope().launch {
            // With no data, the sync flow keeps its previous value.
            getTopAndBottomSyncCompletionData(chatId).data?.let {
                messagesSyncDataMutableStateFlow.value = it
            }
        }
    }

    fun sendContextMessage(
            chatId: String,
            scope: String?,
            messageType: Message.e_2 = Message.e_2.Text,
            debugInfo: (() -> Unit)? = null,
            syncMessageTypeLogs: (() -> Unit)? = null
    ) {
        getAppScope().launch {
            // A null scope ends the launch before the task starts. Null callbacks become no-ops
            // through the wrapping lambdas.
            SyncFormStatusTask(this@ChatViewModel, chatId, scope ?: return@launch, messageType, { debugInfo?.invoke() }, { syncMessageTypeLogs?.invoke() }).execute()
        }
    }

    fun syncMessagesTranscript(
            convID: String?,
            destDeptId: String?,
            chatId: String,
            acknowledgementKey: String?,
            nextChatId: Long? = null,
            onSuccess: Long? = null,
            onFailure: String? = null,
            isReqForPastChat: Boolean = false,
            isTranscriptRequestFromChild: Boolean = false,
            syncType: ScrollTarget = ScrollTarget.Top,
            onSuccessNotLatest: ((SalesIQResult<*>) -> Unit)? = null
    ) {
        // Dropped without calling the callback when the API is not allowed or a transcript request
        // is already running.
        if (SessionUtil.isApiAllowed() && !isMessagesApiInProgress) {
            isMessagesApiInProgress = true
            getAppScope().launch {
                // The use case takes onFailure ahead of nextChatId and onSuccess, and syncType
                // ahead of isTranscriptRequestFromChild.
                val result = syncMessagesTranscript.invoke(
                        convID, destDeptId, chatId, acknowledgementKey, onFailure, nextChatId, onSuccess,
                        isReqForPastChat, syncType, isTranscriptRequestFromChild
                )
                isMessagesApiInProgress = false
                onSuccessNotLatest?.invoke(result)
            }
        }
    }

    fun sendRefreshBroadCast(
            chatId: String? = null,
            conversationId: String? = null,
            shouldStartWaitingTimer: Boolean = false
    ) {
        // At least one id is needed. Otherwise no broadcast is sent.
        if (chatId == null && conversationId == null) return
        val localBroadcastManager = LocalBroadcastManager.getInstance(
                MobilistenInitProvider.application()!!
        )
        // Receivers filter on the "receivelivechat" action and the "refreshchat" message. The ids
        // and the StartWaitingTimer extra are added only when present.
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "refreshchat")
        chatId?.let { intent.putExtra("chid", it) }
        conversationId?.let { intent.putExtra("conversation_id", it) }
        if (shouldStartWaitingTimer) intent.putExtra("StartWaitingTimer", true)
        localBroadcastManager.sendBroadcast(intent)
    }

    fun writeStringToFile(data: StringBuilder, fileName: String): File {
        // createNewFile leaves an existing file as it is, and the writer appends, so repeated
        // calls add to the same file.
        val file = AttachmentFileHelper.getFileFromDisk(fileName)
        try {
            file.createNewFile()
            val writer = BufferedWriter(FileWriter(file, true))
            writer.append(data)
            writer.newLine()
            writer.close()
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
        return file
    }

    fun updateMessageExtras(messageId: String, extras: Message.Extras?) {
        // The extras update runs on viewModelScope.
        viewModelScope.launch {
            updateMessageExtras.invoke(messageId, extras)
        }
    }

    fun updateMessageStatus(chatId: String, messageId: String, status: Message.d_2) {
        // Runs on the app scope, so the status change finishes even after the screen closes.
        getAppScope().launch {
            updateMessageStatus.invoke(chatId, messageId, status)
        }
    }

    fun deleteMessage(chatId: String, messageId: String, isChained: Boolean = false) {
        viewModelScope.launch {
            // Deletes by message id, optionally as part of a chain.
            DeleteMessageAction(this@ChatViewModel, chatId, messageId, isChained).invoke(this)
        }
    }

    fun deleteMessageFromRemote(conversationId: String, messageUId: String) {
        getAppScope().launch {
            // Runs on the app scope and passes the conversation id and the message's uniqueID.
            DeleteMessageResetState(this@ChatViewModel, conversationId, messageUId).invoke(this)
        }
    }

    /**
     * This overload deletes by chat and message type through the attachment delete action.
     */
    fun deleteMessage(chatId: String, messageType: Message.e_2) {
        viewModelScope.launch {
            DeleteAttachmentAction(this@ChatViewModel, chatId, messageType).invoke(this)
        }
    }

    fun cancelMessageTransfer(chatId: String, messageId: String) {
        // Asks the use case to cancel the transfer of this message.
        viewModelScope.launch {
            cancelMessageTransfer.invoke(chatId, messageId)
        }
    }

    /**
     * The job is registered in ConfigFlags.uploadJobs under "chatId_messageId" keys. A chained
     * message registers under its own chatId and each chained id; other messages use this
     * ViewModel's chatId. Example: chat c1, message m5 gives c1_m5. Registration happens after the
     * launch.
     */
    fun retrySendingMessage(message: Message, onSuccess: ((Message) -> Unit)? = null) {
        val job = getAppScope().launch {
            retrySendingMessageUseCase(message, onSuccess)
        }
        if (message.isChainedMessage()) {
            message.extras?.chainedMessageIds?.forEach {
                ConfigFlags.uploadJobs[message.chatId + "_" + it] = job
            }
        } else {
            ConfigFlags.uploadJobs[chatId + "_" + message.id] = job
        }
    }

    fun saveDraft(draft: String?) {
        viewModelScope.launch {
            // Uses the stored chat id, not a parameter.
            saveDraftMessage(chatId, draft)
        }
    }

    fun sendAllAsSingleMessage(acknowledgementKey: String?, chatId: String, visitorId: String, messages: List<Message>) {
        // One job covers all the messages, and every message key points to it.
        val job = getAppScope().launch {
            sendAllMessageAsSingleMessage(acknowledgementKey, chatId, visitorId, messages)
        }
        for (message in messages) {
            ConfigFlags.uploadJobs[chatId + "_" + message.id] = job
        }
    }

    fun sendLog(encryptedConversationId: String, acknowledgementKey: String?, chatId: String, logs: ArrayList<String>) {
        // Joins the lines, each followed by a newline, and appends them to the file named by
        // encryptedConversationId.
        viewModelScope.launch(Dispatchers.IO) {
            val builder = StringBuilder()
            logs.forEach { builder.append(it).append('\n') }
            writeStringToFile(builder, encryptedConversationId)
        }
    }

    fun sendMessage(
            acknowledgementKey: String?,
            chatId: String,
            visitorId: String,
            content: String?,
            messageType: Message.e_2 = Message.e_2.Text,
            clientMessageId: String,
            attachment: Message.Attachment? = null,
            extras: Message.Extras? = null,
            message: Message.RespondedMessage? = null,
            file: File? = null,
            isAlreadySent: Boolean = false
    ) {
        // With isAlreadySent, no send is launched, but the reply and edit state below is still
        // cleared.
        if (!isAlreadySent) {
            // The reply and edit targets are captured before the launch, because both are cleared
            // right after this method returns.
            val replyMessageId = replyMessageUId.value
            val editMessage = currentEditMessage.value
            val job = getAppScope().launch {
                sendMessage.invoke(
                        acknowledgementKey, chatId, visitorId, clientMessageId, replyMessageId, editMessage,
                        content, messageType, attachment, extras, message, file
                )
            }
            // Only sends with a file or an attachment register their job under
            // chatId_clientMessageId.
            if ((file ?: attachment) != null) {
                ConfigFlags.uploadJobs[chatId + "_" + clientMessageId] = job
            }
        }
        // The reply target survives the send only when dismissEditReplyLayoutInNextUpdate is true.
        // The edit target is always cleared.
        if (replyMessageUId.value != null && !dismissEditReplyLayoutInNextUpdate) {
            replyMessageUId.value = null
        }
        currentEditMessage.value = null
    }

    suspend fun isFeedbackExpired(): Boolean {
        val chid = this.chatId ?: return false
        // The use case returns a callable. It is invoked with true and the chat id, and only a
        // true result counts; missing data gives false.
        return isFeedbackExpired.invoke().data?.invoke(true, chid) == true
    }

    /**
     * Removes expired feedback cards for the given chat on the app scope.
     */
    fun deleteFeedbackCardsIfExpired(chatId: String) {
        getAppScope().launch {
            deleteFeedbackCardsIfExpiredUseCase(chatId)
        }
    }

    /**
     * Clears both edit and reply, but leaves the original content and the dismiss flag as they
     * are.
     */
    fun resetMessageActionState() {
        currentEditMessage.value = null
        replyMessageUId.value = null
    }

    /**
     * onComplete runs inside viewModelScope with the restriction check.
     */
    fun isMultipleChatRestrictedAsync(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            onComplete(LiveChatUtil.isMultipleChatRestricted())
        }
    }

    /**
     * Missing or false data both count as disabled.
     */
    fun isActionEnabled(messageAction: MessageAction): Boolean =
            messageActionUseCases(messageAction).data == true

    fun isAllFormMessagesReceivedForTrigger(departmentId: String?): Boolean {
        val newAppStatus = getAppStatus(departmentId)
        val form = getFormUseCase(newAppStatus).data
        // An online status with no form and no current form message counts as complete. Otherwise
        // either the whole form or the current message must report all messages received. This
        // variant passes true for triggers.
        if (newAppStatus.isOnlineStatus() && form == null && getCurrentFormMessage() == null) {
            return true
        }
        return Form.isAllMessagesReceived(form, true, acknowledgementKey) ||
                Form.Message.isAllMessagesReceived(getCurrentFormMessage(), acknowledgementKey)
    }

    fun isAllFormMessagesReceived(departmentId: String?): Boolean {
        val newAppStatus = getAppStatus(departmentId)
        val form = getFormUseCase(newAppStatus).data
        // Same as the trigger variant, but passes false to the form check.
        if (newAppStatus.isOnlineStatus() && form == null && getCurrentFormMessage() == null) {
            return true
        }
        return Form.isAllMessagesReceived(form, false, acknowledgementKey) ||
                Form.Message.isAllMessagesReceived(getCurrentFormMessage(), acknowledgementKey)
    }

    fun setAndRefreshCurrentConversationData(acknowledgementKey: String?, chatId: String) {
        var isRefreshData = false
        this.acknowledgementKey.let {
            // In effect, a refresh happens whenever the key differs, including a change to null.
            // Example: stored key a, chat 1; a call with (a, 1) does nothing, and a call with
            // (null, 1) stores null and refreshes.
            if ((it == null && !acknowledgementKey.isNullOrEmpty()) || acknowledgementKey != it) {
                this.acknowledgementKey = acknowledgementKey
                isRefreshData = true
            }
        }
        this.chatId.let {
            if (it == null || chatId != it) {
                this.chatId = chatId
                isRefreshData = true
            }
        }

        // Runs in order: sync-data fetch, refresh, load, and then progress collection for the new
        // chat.
        if (isRefreshData) {
            syncTopSyncCompletionData()
            refreshMessages(acknowledgementKey, chatId)
            loadMessages(acknowledgementKey, chatId)
            collectMessageDataTransferProgress(chatId)
        }
    }

    fun join(chatId: String, conversationId: String) {
        // Joins the conversation on the app scope.
        getAppScope().launch {
            joinConversation(chatId, conversationId)
        }
    }

    fun leaveAsMissedConversation(
            chatId: String,
            acknowledgementKey: String,
            departmentId: String,
            message: String,
            userName: String?
    ) {
        // The leave-message flow gets this ViewModel and runs on the app scope.
        getAppScope().launch {
            leaveMessageFlow(this@ChatViewModel, chatId, acknowledgementKey, departmentId, message, userName)
        }
    }
}
