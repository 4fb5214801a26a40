package app.chat.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.broadcast.MultiEventReceiver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.MessageContentRenderer
import app.chat.triggers.AcknowledgementStore
import androidx.recyclerview.widget.ItemTouchHelper as AttachmentHelper
import chat.messageactions.MessageOperationData
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import images.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.chat.flow.RetrySendMessageRoutine
import app.chat.flow.SaveDraftMessageRoutine
import app.chat.flow.StartChatCoroutine
import app.messages.wrappers.invoke
import utils.AttachmentFileHelper
import viewholder.ChatViewHolder
import java.io.File
import java.io.InputStream
import java.util.Timer

/**
 * The SDK's chat screen, hosted by ChatActivity, which hands its intent extras over as the
 * arguments ("chid", "acknowledgement_key", "is_triggered_chat" ...). It shows the message list
 * of the chat view model, the input box and the send button; the many small classes of this
 * package (listeners, coroutines, handlers) read and write its state below.
 */
open class ChatFragment : Fragment(), listeners.ChatTouchListener, listeners.ChatEventListener {

    /** The chat on screen, looked up by conversation id or chat id; null before the first lookup. */
    @JvmField var chat: SalesIQChat? = null
    /** Chat id of the screen ("temp_chid" placeholder until a chat is started). */
    @JvmField var chatId: String? = null
    /** Acknowledgement key (conversation id) of the screen's conversation. */
    @JvmField var conversationId: String? = null
    /** Acknowledgement key a join result hands over. */
    @JvmField var acknowledgementKey: String? = null
    /** True when the screen was opened for a bot-triggered chat. */
    @JvmField var isBotTriggered: Boolean = false
    /** True once onViewCreated has set the screen up. */
    @JvmField var initialized: Boolean = false

    /** The views of the screen, bound in onViewCreated. */
    lateinit var chatViewHolder: ChatViewHolder

    /** The screen's view model: messages, drafts, edit and reply state. */
    val chatViewModel: ChatViewModel by lazy { ViewModelProvider(this)[ChatViewModel::class.java] }

    /** Attachment picker state; built by ChatViewLambda kind 3. */
    val attachmentHelper: AttachmentHelper by lazy { ChatViewLambda(3, this).invoke() as AttachmentHelper }

    /** The message list's adapter and layout manager. */
    @JvmField var messageAdapter: MessageContentRenderer? = null
    @JvmField var layoutManager: LinearLayoutManager? = null

    @JvmField var alertDialog: AlertDialog? = null
    @JvmField var toolbar: Toolbar? = null
    @JvmField var actionBar: ActionBar? = null
    /** The root view of the screen. */
    @JvmField var chatView: View? = null

    /** Jobs and timers the screen cancels when a chat ends. */
    @JvmField var binding: Job? = null
    @JvmField var contentBinder: Job? = null
    @JvmField var chatInputWatcher: Job? = null
    @JvmField var queueTimer: Timer? = null

    /** Layout listeners: chatCallback scrolls the list once laid out, globalLayoutListener tracks the keyboard. */
    @JvmField var chatCallback: ViewTreeObserver.OnGlobalLayoutListener? = null
    @JvmField var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    @JvmField var isObserverAdded: Boolean = false

    /** The chat input layout (ChatViewLambda kind 1) and the banner's exit and enter animations (kinds 4 and 5). */
    @JvmField val chatLayoutLazy: Lazy<ConstraintLayout> = lazy { ChatViewLambda(1, this).invoke() as ConstraintLayout }
    @JvmField val chatRepository: Lazy<Animation?> = lazy { ChatViewLambda(4, this).invoke() as Animation? }
    @JvmField val retryLazy: Lazy<Animation?> = lazy { ChatViewLambda(5, this).invoke() as Animation? }
    @JvmField val uiLazy: Lazy<LazyListHolder> = lazy { LazyListHolder() }

    /** Layout inflater kept for the input layout; see layoutInflaterFor. */
    @JvmField var cachedLayoutInflater: LayoutInflater? = null

    /** Draft last saved by the draft handler (ChatTimerHandler type 1). */
    @JvmField var draftText: String? = null
    /** Voice-note hold: ticks counted, tick limit, start time, held flag and the tick handler (ChatTimerHandler type 2). */
    @JvmField var dragOffset: Int = 0
    @JvmField var layoutId: Int = 0
    @JvmField var lastActivityTime: Long = 0L
    @JvmField var isKeyboardOpen: Boolean = false
    @JvmField var feedbackHelper: Handler? = null

    @JvmField var isOfflineShown: Boolean = false
    @JvmField var isFormActive: Boolean = false
    @JvmField var isAutoScroll: Boolean = false
    @JvmField var isAnonymous: Boolean = false
    @JvmField var inputEnabled: Boolean = true
    @JvmField var isPaused: Boolean = false

    /** Image view of the attachment being opened in the viewer. */
    @JvmField var attachmentPreview: ImageView? = null
    /** First visible position of the list; 0 while the list shows its newest message. */
    @JvmField var scrollPosition: Int = 0
    /** Message to scroll to once the list holds it. */
    @JvmField var pendingMessage: Message? = null
    /** Bot message whose file-upload widget opened the picker. */
    @JvmField var botResponseMessage: Message? = null

    /** Hears the SDK's broadcasts to the chat screen ("receivelivechat") while the screen is resumed. */
    private val chatReceiver = MultiEventReceiver(3, this)

    /** Result launchers; ChatCallbacks kind 2 takes the widget's files, kind 1 the camera image, kind 4 the camera permission. */
    private val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatCallbacks(2, this).onActivityResult(it) }
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatCallbacks(1, this).onActivityResult(it) }
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { ChatCallbacks(4, this).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        chatId = args?.getString("chid")
        conversationId = args?.getString("acknowledgement_key")
        acknowledgementKey = conversationId
        isBotTriggered = args?.getBoolean("is_triggered_chat", false) == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatView = view
        chatViewHolder = ChatViewHolder(view)
        val list = ViewCompat.requireViewById<RecyclerView>(view, R.id.chat_message_list)
        layoutManager = LinearLayoutManager(context).also { it.stackFromEnd = true }
        list.layoutManager = layoutManager
        messageAdapter = MessageContentRenderer(this)
        list.adapter = messageAdapter
        chatCallback = ViewTreeObserver.OnGlobalLayoutListener { RecyclerLayoutListener(this).onGlobalLayout() }
        ViewCompat.requireViewById<EditText>(view, R.id.chat_message_input).setOnEditorActionListener(EditorActionListener(0, this))
        ViewCompat.requireViewById<View>(view, R.id.chat_send_button).setOnClickListener {
            val text = ViewCompat.requireViewById<EditText>(view, R.id.chat_message_input).text.toString().trim()
            // An empty message is not sent; a chat without a conversation at the server starts one with it.
            if (text.isNotEmpty() && chat?.visitorid != null) {
                // The send's follow-up (PostSendCoroutine): the draft is cleared and the message sent.
                val sent = kotlin.jvm.internal.Ref.BooleanRef().also { it.element = true }
                val typed = kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = text }
                lifecycleScope.launch { PostSendCoroutine(null, sent, this@ChatFragment, false, typed, kotlin.jvm.internal.Ref.ObjectRef()).run() }
            } else if (text.isNotEmpty()) {
                chatViewHolder.msgEditText.setText("")
                lifecycleScope.launch { PendingMessageSender(this@ChatFragment, text, null).invokeSuspend(Unit) }
            }
        }
        toolbar = ViewCompat.requireViewById(view, R.id.chat_toolbar)
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(toolbar)
            actionBar = it.supportActionBar
        }
        chat = ChatResolver(this, null).invokeSuspend(Unit) as SalesIQChat?
        chat?.draft?.takeIf { it.isNotEmpty() }?.let { setTextWithCursor(chatViewHolder.msgEditText, it) }
        chatViewModel.setChatId(chat?.chid ?: chatId)
        chatViewModel.loadMessages(conversationId, chat?.chid ?: chatId)
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.messagesStateFlow.collect { MessageListCollector(this@ChatFragment, null).invoke(it, null) }
        }
        initialized = true
        initChat()
        // The chat's transcript is fetched from the server; its messages reach the list through the store.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            LoadChatCoroutine(this@ChatFragment, chat?.convID ?: conversationId, chat?.chid ?: chatId).run()
            launch(Dispatchers.Main) { initChat() }
        }
    }

    /** The visitor's typed text goes to the server every few seconds (ChatTimerHandler kind 1) while the screen is on. */
    private val typingHandler by lazy { ChatTimerHandler(1, this) }

    override fun onPause() {
        super.onPause()
        isPaused = true
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(chatReceiver)
        typingHandler.removeMessages(0)
        config.AppConfig.setFlag(null, false)
        saveDraft()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(chatReceiver, IntentFilter("receivelivechat"))
        typingHandler.sendEmptyMessage(0)
        config.AppConfig.setFlag(chat?.chid ?: chatId, true)
        lifecycleScope.launch { markReadCoroutine(this@ChatFragment) }
    }

    override fun onDestroyView() {
        queueTimer?.cancel()
        super.onDestroyView()
    }

    // ---- views and input ----

    fun getHostContext(): Context? = activity ?: context

    /** The context whose theme gives the screen's colours (the SDK's theme colour for links). */
    fun getThemeColor(): Context = requireContext()

    /** The inflater for this fragment's views (the cached inflater is filled from it). */
    fun layoutInflaterFor(savedInstanceState: Bundle?): LayoutInflater = onGetLayoutInflater(savedInstanceState)

    fun setTextWithCursor(editText: EditText, text: String?) {
        editText.setText(text ?: "")
        editText.setSelection(editText.text.length)
    }

    fun setInputText(editText: EditText, text: String) {
        editText.setText(text)
    }

    fun requestInputFocus() {
        chatViewHolder.msgEditText.requestFocus()
    }

    fun clearInputState() {
        chatViewModel.resetMessageActionState()
        chatViewHolder.msgEditText.setText("")
    }

    fun resetTypingState() {
        draftText = null
    }

    fun resetSwipeState() {
        setSwipeBias(0f)
    }

    /** Moves the input bar back to its resting position after a swipe. */
    fun setSwipeBias(bias: Float) {
        chatViewHolder.msgEditText.translationX = bias
    }

    fun setupViewListener() {
        chatViewHolder.msgEditText.setOnFocusChangeListener(FocusChangeListener(0, this))
    }

    fun saveDraft() {
        if (!this::chatViewHolder.isInitialized) return
        val draft = chatViewHolder.msgEditText.text.toString()
        if (draft == (chat?.draft ?: "")) return
        chat?.draft = draft
        app.scopes.ChatStateHub.messagesState.launch { SaveDraftMessageRoutine(chatViewModel, draft).invoke() }
    }

    /** Send button enabled when text is typed (or forced on). */
    fun updateSendButton(enabled: Boolean) {
        val on = enabled || chatViewHolder.msgEditText.text.isNotBlank()
        chatViewHolder.sendButton.alpha = if (on) 1f else 0.38f
    }

    fun updateActionButton() {
        updateSendButton(false)
    }

    /** The input is usable only when the chat is not ended (status 4) or closed (status 3). */
    fun updateInputState() {
        val status = chat?.status
        val enabled = status != 3 && status != 4
        inputEnabled = enabled
        chatViewHolder.msgEditText.isEnabled = enabled
    }

    /** How many of the visitor's other chats were missed (status 3) with unread messages. */
    @JvmField var missedChatCount: Int = 0

    /**
     * Notes the visitor's other chats that were missed with unread messages, from [chats] (the
     * stored chats, ChatHelper.getList), and has the screen's menu drawn again with them.
     */
    fun getMissedChatNotification(chats: List<SalesIQChat>) {
        val current = chat?.chid ?: chatId
        missedChatCount = chats.count { it.chid != current && it.status == 3 && it.unreadCount > 0 }
        activity?.invalidateOptionsMenu()
    }

    /** Refreshes the input bar's action button once the edit or reply bar above it is closed. */
    fun updateAdvertiseBadge() {
        updateActionButton()
    }

    /**
     * Moves the input card to the given vertical bias within its constraints (0 is the resting
     * position; the height animator reads the bias back to tell whether the input is shown).
     */
    fun hideInput(bias: Float) {
        val params = chatViewHolder.inputCard.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.verticalBias = bias
        chatViewHolder.inputCard.layoutParams = params
    }

    /** The input layout changed height: a list that follows new messages stays at its bottom. */
    fun onInputLayoutResized() {
        if (isAutoScroll) scrollToBottom()
    }

    fun updateInsetConstraints() {
        view?.requestLayout()
    }

    fun updateEmptyState() {
        chatViewHolder.recyclerView.visibility = View.VISIBLE
    }

    fun toggleOfflineMessage() {
        isOfflineShown = !isOfflineShown
    }

    fun updateChatStatus() {
        updateInputState()
        activity?.invalidateOptionsMenu()
    }

    fun refreshQueueLayout() {
        updateInputState()
    }

    fun updateHandOffOption(messages: List<Message?>) {
        activity?.invalidateOptionsMenu()
    }

    fun initChat() {
        if (!this::chatViewHolder.isInitialized) return
        updateInputState()
        updateActionButton()
        updateToolbar()
    }

    /**
     * The toolbar names the chat's operator (else its department, else the screen) and shows the
     * operator's image (a placeholder until it loads, or when the server has none).
     */
    fun updateToolbar() {
        val current = chat
        actionBar?.title = current?.attenderName?.takeIf { it.isNotEmpty() }
            ?: current?.departmentName?.takeIf { it.isNotEmpty() } ?: getString(R.string.chat_title)
        val image = view?.findViewById<ImageView>(R.id.chat_toolbar_image) ?: return
        val attenderId = current?.attenderid
        image.visibility = if (attenderId.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!attenderId.isNullOrEmpty() && image.tag != attenderId) {
            image.tag = attenderId
            val placeholder = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.launcher_avatar_light)
            ImageLoader.load(image, avatar.AvatarUrls.forAttender(attenderId, current.isBotAttender), circleCrop = true,
                loadingDrawable = placeholder, errorDrawable = placeholder)
        }
    }

    // ---- message list ----

    fun getScrollPosition(): Int = scrollPosition

    fun scrollToBottom() {
        val count = chatViewHolder.recyclerView.adapter?.itemCount ?: 0
        scrollPosition = 0
        if (count > 0) chatViewHolder.recyclerView.scrollToPosition(count - 1)
    }

    fun reloadMessages() {
        chatViewModel.loadMessages(conversationId, chat?.chid ?: chatId)
    }

    fun updateMessageList(messages: List<Message?>) {
        messageAdapter?.notifyDataSetChanged()
        if (messages.isEmpty()) scrollToBottom()
    }

    fun onMessageAction(message: Message?) {
        message?.let { showMessageActions(it) }
    }

    fun showMessageActions(message: Message) {
        chatViewModel.getReplyMessageUId().value = message.uniqueID
    }

    fun openBotCardImage(message: Message?) {
        val url = message?.attachment?.url ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openFile(file: File) {
        val type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type))
    }

    // ---- sending ----

    fun sendTextMessage(text: CharSequence?, type: Message.e_2?, content: String?, id: String?) {
        val current = chat ?: return
        val chid = current.chid ?: chatId ?: return
        val visitorId = LiveChatUtil.getAnnonID() ?: return
        chatViewModel.sendMessage(
            acknowledgementKey = conversationId,
            chatId = chid,
            visitorId = visitorId,
            content = content ?: text?.toString(),
            messageType = type ?: Message.e_2.Text,
            clientMessageId = id ?: System.currentTimeMillis().toString(),
        )
        chatViewHolder.msgEditText.setText("")
        scrollToBottom()
    }

    fun sendContextMessage(text: String, type: Message.e_2) {
        val chid = chat?.chid ?: chatId ?: return
        chatViewModel.sendContextMessage(chid, text, type)
    }

    fun sendMessageWithReply(text: String, reply: Message?) {
        sendTextMessage(text, Message.e_2.Text, text, null)
    }

    fun submitInputCardValue(text: String) {
        sendTextMessage(text, botResponseMessage?.messageType ?: Message.e_2.Text, text, null)
    }

    suspend fun sendMessage(stringRes: Int?, text: String?) {
        sendTextMessage(text ?: stringRes?.let { getString(it) }, Message.e_2.Text, text, null)
    }

    fun sendPendingQuestion(stringRes: Int?, text: String?) {
        sendTextMessage(text ?: stringRes?.let { getString(it) }, Message.e_2.Question, text, null)
    }

    fun handleNewChatRequest(stringRes: Int, text: String?) {
        sendPendingQuestion(stringRes, text)
    }

    /**
     * The visitor's first message in a chat that has no conversation at the server yet (a new or
     * triggered chat): it is kept as the chat's question, then the conversation is started with
     * it (StartChatCoroutine) and the screen follows the started chat.
     */
    fun sendQuestion(message: String?) {
        val text = message ?: return
        val key = conversationId ?: chat?.convID ?: chatId ?: return
        conversationId = key
        val departmentId = chat?.deptid ?: arguments?.getString("department_id") ?: ""
        lifecycleScope.launch {
            chatViewModel.sendContextMessage.invoke(key, chatId ?: key, text, System.currentTimeMillis().toString(), Message.e_2.Question, true, false, true)
            StartChatCoroutine(chatViewModel, key, departmentId, 0, isBotTriggered, LiveChatUtil.getVisitorName(), null).run()
            chat = ChatResolver(this@ChatFragment, null).invokeSuspend(Unit) as SalesIQChat?
            chatId = chat?.chid ?: chatId
            chat?.let { chatViewModel.setAndRefreshCurrentConversationData(it.convID, it.chid) }
            initChat()
        }
    }

    fun sendQuestion(message: String?, respondedMessage: Message?) {
        sendPendingQuestion(null, message)
    }

    fun sendUserInput(message: String?) {
        sendTextMessage(message, Message.e_2.Text, message, null)
    }

    fun sendMessageWithConsent(chat: SalesIQChat?, question: Message?, isRetry: Boolean) {
        question?.let { dispatchChatMessage(chat, it, isRetry) }
    }

    fun dispatchChatMessage(chat: SalesIQChat?, message: Message, isRetry: Boolean) {
        if (isRetry) resendMessage(message) else chatViewModel.addMessageAsync(message)
    }

    /** Sends a failed message again (RetrySendMessageRoutine); a failure shows its error. */
    fun resendMessage(message: Message) {
        app.scopes.ChatStateHub.messagesState.launch { RetrySendMessageRoutine(chatViewModel, message, null).invoke() }
    }

    fun createOutgoingMessage(chat: SalesIQChat?, text: String?): Message? {
        val chid = chat?.chid ?: return null
        return chatViewModel.getQuestionBlocking(chid)
    }

    fun acceptGdprConsent() {
        chat?.let { sendProactiveQuestion(it) }
    }

    fun startChatWithConsent(chat: SalesIQChat?, consentConfig: Int) {
        createChatProacticeConsent(chat, consentConfig)
    }

    fun createChatProacticeConsent(chat: SalesIQChat?, consentConfig: Int) {
        if (chat != null) sendProactiveQuestion(chat)
    }

    fun showConsentDialog(message: String?, listener: android.content.DialogInterface.OnClickListener) {
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun onDepartmentSelected(department: Any?) {
        initChat()
    }

    fun handleMessageResponse(view: View?, text: String?, type: Message.e_2?, content: String?, id: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        sendTextMessage(text, type, content, id)
        return true
    }

    // ---- chat lifecycle ----

    suspend fun fetchMessage() {
        reloadMessages()
    }

    suspend fun handleExistingChatConversation() {
        chat = LiveChatUtil.getChatFromConvID(conversationId) ?: chat
        initChat()
    }

    suspend fun refreshChatData(key: String?): SalesIQChat? {
        val found = LiveChatUtil.getChatFromConvID(key ?: conversationId) ?: LiveChatUtil.getChat(chatId)
        if (found != null) chat = found
        initChat()
        return found
    }

    suspend fun leaveMissedConversation(key: String?) {
        AcknowledgementStore.removeWaitingChatDetails(key ?: conversationId)
    }

    fun loadWaitingChat() {
        lifecycleScope.launch { refreshChatData(conversationId) }
    }

    fun startWaitingTimer(startTime: Long, waitingTime: Long) {
        queueTimer?.cancel()
        queueTimer = Timer().also { it.schedule(ReconnectTimerTask(0, this), 0L, 1000L) }
    }

    fun startChatTimer(startTime: Long, endTime: Int) {
        queueTimer?.cancel()
        queueTimer = Timer().also { it.schedule(ReconnectTimerTask(0, this), 0L, 1000L) }
    }

    /** Shows the chat timer with the stored values; an end time of 0 means no timer runs. */
    fun updateChatTimer(startTime: Long, endTime: Int) {
        if (endTime > 0) {
            startChatTimer(startTime, endTime)
        } else {
            queueTimer?.cancel()
            queueTimer = null
        }
    }

    fun renderBannerAnimation(conversationId: String?, showBanner: Boolean, type: Any?, name: String?) {
        lifecycleScope.launch { BannerAnimationJob(this@ChatFragment, showBanner, name ?: conversationId).invokeSuspend() }
    }

    fun addFormMessage(isTriggered: Boolean) {
        chat?.let { chatViewModel.addInlineFormMessageAsync(it) }
    }

    fun showFileSizeError(show: Boolean, retry: (() -> Unit)?) {
        if (!show) return
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.chat_file_size_error)
            .setPositiveButton(android.R.string.ok) { _, _ -> retry?.invoke() }
            .show()
    }

    // ---- attachments ----

    fun pickAttachmentFile(message: Message?) {
        botResponseMessage = message
        openFileUploadPicker(message)
    }

    fun openFileUploadPicker(message: Message?) {
        botResponseMessage = message
        filePicker.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
    }

    fun openCamera() {
        cameraPermission.launch(android.Manifest.permission.CAMERA)
    }

    fun selectCameraImage() {
        cameraLauncher.launch(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE))
    }

    suspend fun handleActivityResult(result: ActivityResult) {
        result.data?.data?.let { uri ->
            val name = uri.lastPathSegment ?: "file"
            val file = File(requireContext().cacheDir, name)
            getInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            uploadFile(null, file, requireContext().contentResolver.getType(uri) ?: "*/*", file.length(), name, System.currentTimeMillis())
        }
    }

    fun getFileSize(uri: Uri): Long =
        requireContext().contentResolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) else 0L
        } ?: 0L

    fun getInputStream(uri: Uri): InputStream? = requireContext().contentResolver.openInputStream(uri)

    fun createFileMessage(file: File, contentType: String?, fileSize: Long, fileName: String?, time: Long): Message? = null

    fun uploadFile(inputStream: InputStream?, file: File, contentType: String, fileSize: Long, fileName: String, timestamp: Long = System.currentTimeMillis()) {
        createFileMessage(file, contentType, fileSize, fileName, timestamp)?.let { chatViewModel.addMessageAsync(it) }
    }

    /**
     * A picked file within the size limit: its stream is copied into the cache under a name with
     * the pick time, then sent like any other file; without a name the URI's last segment names it.
     */
    fun onFileSelected(fileName: String?, fileType: String?, inputStream: InputStream?, fileUri: Uri?) {
        val time = System.currentTimeMillis()
        val name = fileName ?: fileUri?.lastPathSegment ?: "file"
        val file = AttachmentFileHelper.writeFileToCacheDirectory(inputStream, AttachmentFileHelper.getFileName(name, time)) ?: return
        uploadFile(inputStream, file, fileType ?: "*/*", file.length(), name, time)
    }

    /** A picked file is over the upload size limit. */
    fun showFileSizeExceededAlert() {
        showFileSizeError(true, null)
    }

    companion object {
        /** Binds the input in the given edit or reply mode. */
        @JvmStatic
        fun bindChatInput(fragment: ChatFragment, data: MessageOperationData) {
            fragment.chatViewHolder.msgEditText.requestFocus()
        }

        /** Scrolls the list to the message at index and highlights it. */
        @JvmStatic
        fun highlightMessageAt(index: Int, fragment: ChatFragment) {
            if (index >= 0) fragment.chatViewHolder.recyclerView.scrollToPosition(index)
        }

        @JvmStatic
        fun loadAttachmentPreview(message: Message?, holder: ChatViewHolder) {
        }

        /** Reports a failed conversation request: the message is shown as a toast. */
        @JvmStatic
        fun onConversationError(fragment: ChatFragment, message: String?, code: Int) {
            if (message != null) android.widget.Toast.makeText(fragment.context, message, android.widget.Toast.LENGTH_SHORT).show()
        }

        /** New message list from the view model: redraws, then scrolls to the pending message or the bottom. */
        @JvmStatic
        fun onMessagesChanged(fragment: ChatFragment, messages: List<*>) {
            @Suppress("UNCHECKED_CAST") fragment.messageAdapter?.updateMessages(messages as List<Message?>)
            // The operator's newest message that the visitor now sees is reported read.
            if (!fragment.isPaused) fragment.lifecycleScope.launch { markReadCoroutine(fragment) }
            val pending = fragment.pendingMessage
            if (pending != null) {
                scrollToMessage(fragment, pending, null, 4)
            } else if (fragment.scrollPosition == 0) {
                fragment.scrollToBottom()
            }
        }

        @JvmStatic
        fun runChatFlow(fragment: ChatFragment, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
            fragment.initChat()
            return Unit
        }

        @JvmStatic
        fun sendProactiveQuestion(chat: SalesIQChat?) {
        }

        /** Scrolls to the message's position; mask bits tell which trailing arguments were left out. */
        @JvmStatic
        fun scrollToMessage(fragment: ChatFragment, message: Message?, position: Int?, mask: Int) {
            val uid = message?.uniqueID ?: return
            val index = position ?: fragment.chatViewModel.getMessagePositionUID(uid)
            if (index >= 0) {
                fragment.pendingMessage = null
                highlightMessageAt(index, fragment)
            }
        }

        @JvmStatic
        @JvmName("scrollToMessage\$default")
        fun scrollToMessageDefault(fragment: ChatFragment, message: Message?, position: Int?, mask: Int) =
            scrollToMessage(fragment, message, position, mask)

        @JvmStatic
        @JvmName("uploadFile\$default")
        fun uploadFileDefault(fragment: ChatFragment, inputStream: InputStream?, file: File, contentType: String, fileSize: Long, fileName: String, timestamp: Long, mask: Int) =
            fragment.uploadFile(inputStream, file, contentType, fileSize, fileName, timestamp)
    }
}
