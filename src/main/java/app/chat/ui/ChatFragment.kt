/*
 * Runs the chat screen. onCreate reads the chat id and acknowledgement key from the arguments.
 * onViewCreated binds the list, input, send button and toolbar, resolves the stored chat, starts
 * the view model's message load and its collectors, and calls initChat, which runs again once the
 * server transcript has loaded. The chat, chatId and conversationId fields are shared state that
 * helper classes and coroutines read and overwrite, so many methods re-read the chat from the
 * store before acting. Sending depends on whether the chat already has a server conversation
 * (visitorid): with one, text goes through the view model; without one, the first text starts a
 * chat. onResume and onPause set up and undo the broadcast receiver, the typing ticks and the
 * open-chat flag in matching pairs, and each pause saves the draft.
 */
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
import chat.messageactions.MessageActionsController
import chat.messageactions.MessageActionsLoader
import chat.messageactions.MessageOperationData
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import images.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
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
    /**
     * Created in onViewCreated with stackFromEnd; the scroll listener and scrollToMessage read its
     * first visible position.
     */
    @JvmField var layoutManager: LinearLayoutManager? = null

    /**
     * Holds only the most recently shown dialog, whether the consent dialog or the file size
     * error.
     */
    @JvmField var alertDialog: AlertDialog? = null
    @JvmField var toolbar: Toolbar? = null
    /**
     * Stays null when the host is not an AppCompatActivity, and then updateToolbar's title change
     * does nothing.
     */
    @JvmField var actionBar: ActionBar? = null
    /** The root view of the screen. */
    @JvmField var chatView: View? = null

    /** Jobs and timers the screen cancels when a chat ends. */
    @JvmField var binding: Job? = null
    @JvmField var contentBinder: Job? = null
    @JvmField var chatInputWatcher: Job? = null
    /**
     * The countdown timer: startCountdown replaces it, showCountdown cancels it when a countdown
     * stops, and onDestroyView cancels it with the views.
     */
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

    /**
     * Flipped by toggleOfflineMessage.
     */
    @JvmField var isOfflineShown: Boolean = false
    @JvmField var isFormActive: Boolean = false
    /**
     * Read by onInputLayoutResized: while true, a change in the input's height keeps the list at
     * its newest message.
     */
    @JvmField var isAutoScroll: Boolean = false
    @JvmField var isAnonymous: Boolean = false
    /**
     * Mirrors the last result of updateInputState.
     */
    @JvmField var inputEnabled: Boolean = true
    /**
     * Set in onPause and cleared in onResume; onMessagesChanged skips the read report while it is
     * true.
     */
    @JvmField var isPaused: Boolean = false

    /** Image view of the attachment being opened in the viewer. */
    @JvmField var attachmentPreview: ImageView? = null
    /** 1 + the list's first visible position while it is scrolled up from its newest message; 0 while it shows it. */
    @JvmField var scrollPosition: Int = 0
    /** Message to scroll to once the list holds it. */
    @JvmField var pendingMessage: Message? = null
    /** Bot message whose file-upload widget opened the picker. */
    @JvmField var botResponseMessage: Message? = null

    /** Hears the SDK's broadcasts to the chat screen ("receivelivechat") while the screen is resumed. */
    private val chatReceiver = MultiEventReceiver(3, this)

    /** Result launchers; ChatCallbacks kind 2 takes the widget's files, kind 1 the camera image, kind 4 the camera permission. */
    private val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatCallbacks(2, this).onActivityResult(it) }
    /**
     * These launchers are field initialisers because AndroidX needs registerForActivityResult
     * called before the fragment is started; each result builds a new ChatCallbacks of the
     * matching kind.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatCallbacks(1, this).onActivityResult(it) }
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { ChatCallbacks(4, this).onActivityResult(it) }

    /**
     * The arguments are read here on every creation, including a recreation, so these fields come
     * back without savedInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        chatId = args?.getString("chid")
        conversationId = args?.getString("acknowledgement_key")
        // acknowledgementKey starts as the launch key; sendQuestion may later fill conversationId
        // when it was missing, without changing this field.
        acknowledgementKey = conversationId
        // A missing extra or a null arguments bundle both give false, through the == true
        // comparison.
        isBotTriggered = args?.getBoolean("is_triggered_chat", false) == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatView = view
        // The view holder is bound before anything below, since bindScreenActions and the draft
        // restore use it and the lateinit would throw if it were unset.
        chatViewHolder = ChatViewHolder(view)
        bindScreenActions()
        val list = ViewCompat.requireViewById<RecyclerView>(view, R.id.chat_message_list)
        // stackFromEnd anchors a short list at the bottom, as a chat reads.
        layoutManager = LinearLayoutManager(context).also { it.stackFromEnd = true }
        list.layoutManager = layoutManager
        messageAdapter = MessageContentRenderer(this)
        list.adapter = messageAdapter
        // The list at its top asks for the older messages (loadOlderMessages).
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolled up from the newest message, the list stays where it is when the messages change.
                scrollPosition = if (recyclerView.canScrollVertically(1)) 1 + (layoutManager?.findFirstVisibleItemPosition() ?: 0) else 0
                // Only an upward scroll (dy below 0) that reaches the top asks for older messages,
                // so a layout pass or a downward scroll never does; loadOlderMessages itself stops
                // once the history is complete.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) loadOlderMessages()
            }
        })
        // Each layout pass runs a new RecyclerLayoutListener for this fragment.
        chatCallback = ViewTreeObserver.OnGlobalLayoutListener { RecyclerLayoutListener(this).onGlobalLayout() }
        ViewCompat.requireViewById<EditText>(view, R.id.chat_message_input).setOnEditorActionListener(EditorActionListener(0, this))
        ViewCompat.requireViewById<View>(view, R.id.chat_send_button).setOnClickListener {
            // The text is trimmed, so an input of only spaces sends nothing.
            val text = ViewCompat.requireViewById<EditText>(view, R.id.chat_message_input).text.toString().trim()
            // An empty message is not sent; a chat without a conversation at the server starts one with it.
            if (text.isNotEmpty() && chat?.visitorid != null) {
                // The send's follow-up (PostSendCoroutine): the draft is cleared and the message sent.
                val sent = kotlin.jvm.internal.Ref.BooleanRef().also { it.element = true }
                val typed = kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = text }
                lifecycleScope.launch { PostSendCoroutine(null, sent, this@ChatFragment, false, typed, kotlin.jvm.internal.Ref.ObjectRef()).run() }
            } else if (text.isNotEmpty()) {
                // The input is cleared before the chat is started, so a second press finds empty
                // text and sends nothing again.
                chatViewHolder.msgEditText.setText("")
                // PendingMessageSender runs on lifecycleScope, so destroying the fragment cancels
                // it.
                lifecycleScope.launch { PendingMessageSender(this@ChatFragment, text, null).invokeSuspend(Unit) }
            }
        }
        toolbar = ViewCompat.requireViewById(view, R.id.chat_toolbar)
        (activity as? AppCompatActivity)?.let {
            // Only an AppCompatActivity host takes the toolbar as its action bar.
            it.setSupportActionBar(toolbar)
            actionBar = it.supportActionBar
        }
        // ChatResolver's result is cast to the chat; a null result leaves chat null and the calls
        // below fall back to the chatId argument.
        chat = ChatResolver(this, null).invokeSuspend(Unit) as SalesIQChat?
        chat?.draft?.takeIf { it.isNotEmpty() }?.let { setTextWithCursor(chatViewHolder.msgEditText, it) }
        // The resolved chat's id is preferred over the argument id.
        chatViewModel.setChatId(chat?.chid ?: chatId)
        // Starts the view model's load for this conversation and chat; the rows reach the screen
        // through messagesStateFlow, collected below.
        chatViewModel.loadMessages(conversationId, chat?.chid ?: chatId)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected on the view's lifecycle scope, so collection stops with the view and
            // starts again with a new one; each emission goes to MessageListCollector.
            chatViewModel.messagesStateFlow.collect { MessageListCollector(this@ChatFragment, null).invoke(it, null) }
        }
        // Swipe-to-reply is attached to the list (LoadDraftCoroutine); initChat keeps it only while the chat is open.
        viewLifecycleOwner.lifecycleScope.launch(block = LoadDraftCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        // initialized is true from here, before the server transcript has arrived.
        initialized = true
        // The first initChat works with the stored chat; a second one runs on the main thread
        // after the server transcript is loaded.
        initChat()
        // A triggered chat whose trigger the start left to the screen asks for it now.
        TriggerInitiation.start(this, arguments)
        // The chat's transcript is fetched from the server; its messages reach the list through the store.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher, with the resolved chat's conversation and chat ids
            // preferred over the arguments, read when the coroutine starts.
            LoadChatCoroutine(this@ChatFragment, chat?.convID ?: conversationId, chat?.chid ?: chatId).run()
            // initChat touches views, so it is posted to the main dispatcher and runs only after
            // LoadChatCoroutine's run has returned.
            launch(Dispatchers.Main) { initChat() }
        }
    }

    /** The visitor's typed text goes to the server every few seconds (ChatTimerHandler kind 1) while the screen is on. */
    private val typingHandler by lazy { ChatTimerHandler(1, this) }

    /**
     * Undoes what onResume set up, pair by pair (receiver, typing ticks, open-chat flag), then
     * saves the draft.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        // Balances the register in onResume, so the receiver is registered only while the screen
        // is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(chatReceiver)
        // Removes the pending what=0 messages, so the typing ticks stop while the screen is not in
        // front.
        typingHandler.removeMessages(0)
        config.AppConfig.setFlag(null, false)
        // saveDraft writes only when the text differs from the stored draft.
        saveDraft()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(chatReceiver, IntentFilter("receivelivechat"))
        // Starts the typing ticks with a what=0 message, the same messages onPause removes.
        typingHandler.sendEmptyMessage(0)
        // Marks this chat as the open one; the lifecycle observer in bindScreenActions sets the
        // same flag on the view's resume.
        config.AppConfig.setFlag(chat?.chid ?: chatId, true)
        // The visible messages are reported read each time the screen resumes.
        lifecycleScope.launch { markReadCoroutine(this@ChatFragment) }
    }

    override fun onDestroyView() {
        // The timer's ticks run on the Timer's own thread and update the countdown line, so the
        // timer is cancelled before the views go.
        queueTimer?.cancel()
        super.onDestroyView()
    }

    // ---- views and input ----

    fun getHostContext(): android.app.Activity? = activity

    /** The context whose theme gives the screen's colours (the SDK's theme colour for links). */
    fun getThemeColor(): Context = requireContext()

    /** The inflater for this fragment's views (the cached inflater is filled from it). */
    fun layoutInflaterFor(savedInstanceState: Bundle?): LayoutInflater = onGetLayoutInflater(savedInstanceState)

    /**
     * Null becomes empty, and the cursor goes to the end of the new text; for example "hello"
     * leaves the selection at 5.
     */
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

    /**
     * The view model's edit and reply state is dropped before the text is cleared.
     */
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
        // The value is applied as translationX in pixels, so 0 returns the input to its laid-out
        // position.
        chatViewHolder.msgEditText.translationX = bias
    }

    fun setupViewListener() {
        // FocusChangeListener kind 0 receives the input's focus changes.
        chatViewHolder.msgEditText.setOnFocusChangeListener(FocusChangeListener(0, this))
    }

    fun saveDraft() {
        // Before onViewCreated has bound the views there is nothing to read, so an early onPause
        // returns here.
        if (!this::chatViewHolder.isInitialized) return
        val draft = chatViewHolder.msgEditText.text.toString()
        // A null stored draft counts as empty, so an empty input on a chat without a draft saves
        // nothing.
        if (draft == (chat?.draft ?: "")) return
        // The chat object is updated first, so a second pause with the same text sees the draft as
        // saved.
        chat?.draft = draft
        // The store write runs on the shared messages-state scope, not on lifecycleScope.
        app.scopes.ChatStateHub.messagesState.launch { SaveDraftMessageRoutine(chatViewModel, draft).invoke() }
    }

    /** Send button enabled when text is typed (or forced on). */
    fun updateSendButton(enabled: Boolean) {
        // Blank text counts as empty; for example "  " with enabled false leaves the button dimmed
        // at alpha 0.38, while any typed letter gives alpha 1.
        val on = enabled || chatViewHolder.msgEditText.text.isNotBlank()
        chatViewHolder.sendButton.alpha = if (on) 1f else 0.38f
    }

    fun updateActionButton() {
        // Passing false makes the typed text alone decide.
        updateSendButton(false)
    }

    /** The input is usable only when the chat is not ended (status 4) or closed (status 3). */
    fun updateInputState() {
        val status = chat?.status
        // A null status counts as usable, so a screen without a stored chat still takes input;
        // status 1 enables it and 3 or 4 disable it.
        val enabled = status != 3 && status != 4
        inputEnabled = enabled
        chatViewHolder.msgEditText.isEnabled = enabled
        // Swipe-to-reply follows the status: only an open chat takes replies.
        ChatFragmentActions(2, this).invoke(chatViewModel.isActionEnabled(app.messages.MessageAction.Reply))
    }

    /** How many of the visitor's other chats were missed (status 3) with unread messages. */
    @JvmField var missedChatCount: Int = 0

    /**
     * Notes the visitor's other chats that were missed with unread messages, from [chats] (the
     * stored chats, ChatHelper.getList), and has the screen's menu drawn again with them.
     */
    fun getMissedChatNotification(chats: List<SalesIQChat>) {
        // The current chat id (stored chat first, then the argument) keeps this chat out of the
        // count.
        val current = chat?.chid ?: chatId
        // For example, three missed chats (status 3), one of them this chat and one with no unread
        // messages, give 1.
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
        // The card is left as it is when its parent is not a ConstraintLayout.
        val params = chatViewHolder.inputCard.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.verticalBias = bias
        // Assigning the params back is what requests the new layout; changing the object alone
        // would not.
        chatViewHolder.inputCard.layoutParams = params
    }

    /** The input layout changed height: a list that follows new messages stays at its bottom. */
    fun onInputLayoutResized() {
        // Otherwise the visitor's scroll position is kept.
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
        // The input state is recomputed first, then the menu is redrawn for the new status.
        updateInputState()
        activity?.invalidateOptionsMenu()
    }

    fun refreshQueueLayout() {
        updateInputState()
        // The countdown line is redrawn only while a countdown runs (countdownEnd above 0).
        if (countdownEnd > 0L) showCountdown()
    }

    fun updateHandOffOption(messages: List<Message?>) {
        activity?.invalidateOptionsMenu()
    }

    fun initChat() {
        // Returns at once when called before the views exist.
        if (!this::chatViewHolder.isInitialized) return
        // A chat shown while it waits for an operator counts its waiting time down (as "StartWaitingTimer" starts it).
        val current = chat
        val waitingTime = LiveChatUtil.getChatWaitingTime()
        // The waiting countdown starts only when none runs, the chat is waiting (status 1), a
        // waiting time is set and some of it is left; the countdownEnd check keeps repeated
        // initChat calls from restarting it.
        if (countdownEnd == 0L && current != null && current.status == 1 && waitingTime > 0L &&
            LiveChatUtil.getTimeRemaining(current.waitingTimerStartTime, waitingTime.toInt()) > 0) {
            // For example, a waiting start of 1,000,000 ms and a waiting time of 60 s give a
            // countdown end of 1,060,000 ms.
            startWaitingTimer(current.waitingTimerStartTime, waitingTime)
        }
        // bindChatActions uses up the one-shot reopen argument, so only the first initChat of an
        // ended chat can reopen it at once.
        bindChatActions()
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
        // Hidden when there is no operator id or operator images are not allowed in the chat.
        image.visibility = if (attenderId.isNullOrEmpty() || !LiveChatUtil.canShowOperatorImageInChat()) View.GONE else View.VISIBLE
        // The image view's tag holds the attender id already loaded, so a repeated call for the
        // same operator loads nothing; a new operator replaces the tag and loads again.
        if (!attenderId.isNullOrEmpty() && image.tag != attenderId) {
            image.tag = attenderId
            val placeholder = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.launcher_avatar_light)
            // Loaded circle-cropped, and isBotAttender is passed so the URL suits a bot or a human
            // attender; the same placeholder serves while loading and on error.
            ImageLoader.load(image, avatar.AvatarUrls.forAttender(attenderId, current?.isBotAttender == true), circleCrop = true,
                loadingDrawable = placeholder, errorDrawable = placeholder)
        }
    }

    // ---- message list ----

    fun getScrollPosition(): Int = scrollPosition

    fun scrollToBottom() {
        val count = chatViewHolder.recyclerView.adapter?.itemCount ?: 0
        // A scrollPosition of 0 marks the list as following the newest message, so
        // onMessagesChanged keeps scrolling down.
        scrollPosition = 0
        // An empty adapter skips the scroll, as there is no last row; with 25 rows it scrolls to
        // row 24.
        if (count > 0) chatViewHolder.recyclerView.scrollToPosition(count - 1)
    }

    /**
     * The page of messages older than the list's oldest, from the server (a LoadMore sync with the
     * oldest message's time, as ActionClickListener kind 3 asks it); nothing once the chat's
     * transcript is complete from the top.
     */
    fun loadOlderMessages() {
        val current = chat ?: return
        // The oldest message with a server time is the sync anchor; rows not yet at the server
        // (serverTime 0) are ignored, and with none the request is skipped.
        val oldest = chatViewModel.messagesStateFlow.value.orEmpty().filterNotNull().filter { it.serverTime > 0L }.minByOrNull { it.serverTime } ?: return
        // A chat without an id cannot be synced.
        if (current.chid == null || messagestore.MessageRepository.topSyncCompletedChats.contains(current.chid)) return
        chatViewModel.syncMessagesTranscript(current.convID, current.visitorid, current.chid, current.rchatid, oldest.serverTime,
            null, null, current.status == 7, false, app.messages.wrappers.ScrollTarget.LoadMore, null)
    }

    fun reloadMessages() {
        chatViewModel.loadMessages(conversationId, chat?.chid ?: chatId)
    }

    fun updateMessageList(messages: List<Message?>) {
        messageAdapter?.notifyDataSetChanged()
        // An empty list also moves the scroll state back to the bottom.
        if (messages.isEmpty()) scrollToBottom()
    }

    fun onMessageAction(message: Message?) {
        message?.let { showMessageActions(it) }
    }

    /** The message actions sheet (ChatViewLambda kind 2), made on first use. */
    val messageActionsController: MessageActionsController by lazy {
        // Built on the first access and then reused, so each long press overwrites its chat and
        // selected message.
        ChatViewLambda(2, this).invoke() as MessageActionsController
    }

    /**
     * A long press on a message: the actions the message allows (MessageActionsLoader, with the
     * reply, edit and delete actions the portal enables) are offered in the actions sheet, for
     * the chat as it is stored now; the picked one runs through MessageActionHandler.
     */
    fun showMessageActions(message: Message) {
        // Without a view there is no anchor for the sheet, so nothing is shown.
        val anchor = view ?: return
        // The chat is re-read so the sheet sees its current status; if the store has no such chat
        // the screen's copy is kept.
        chat = LiveChatUtil.getChat(chat?.chid ?: chatId) ?: chat
        val controller = messageActionsController
        controller.chat = chat
        controller.selectedMessage = message
        // The loader and the three isActionEnabled checks run on the IO dispatcher inside this
        // coroutine.
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            MessageActionsLoader(
                controller,
                chatViewModel.isActionEnabled(app.messages.MessageAction.Reply),
                chatViewModel.isActionEnabled(app.messages.MessageAction.Edit),
                chatViewModel.isActionEnabled(app.messages.MessageAction.Delete),
                childFragmentManager,
                anchor,
            ).load()
        }
    }

    /**
     * The screen's actions: the more-options button opens its sheet (showMoreOptions); the chat
     * counts as the open one while the screen is in front (AppConfig.setFlag, which the feedback
     * prompt of an ended chat looks at). The edit and reply bar follows the view model:
     * ChatDraftRestorer hides it (and puts the text typed before an edit back) when the edit
     * ends; a reply that ends without an edit hides it too. Its close button drops the edit or
     * reply (ActionClickListener kind 0).
     */
    private fun bindScreenActions() {
        chatViewHolder.moreOptions.setOnClickListener { showMoreOptions() }
        // Follows the view's lifecycle; events other than resume and pause leave the flag alone.
        viewLifecycleOwner.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME || event == androidx.lifecycle.Lifecycle.Event.ON_PAUSE) {
                // true on ON_RESUME and false on ON_PAUSE, with the chat id read when the event
                // fires, not when the observer was added.
                config.AppConfig.setFlag(chat?.chid ?: chatId, event == androidx.lifecycle.Lifecycle.Event.ON_RESUME)
            }
        })
        ViewCompat.requireViewById<View>(chatViewHolder.editMessageLayout, R.id.chat_edit_message_close)
            .setOnClickListener(ActionClickListener(chatViewHolder, 0, this))
        viewLifecycleOwner.lifecycleScope.launch {
            // drop(1) skips the value the flow holds when collection starts, so only later edit
            // changes restore the draft.
            chatViewModel.getCurrentEditMessage().drop(1).collect { ChatDraftRestorer(this@ChatFragment, null).invoke(it, null) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.getReplyMessageUId().collect {
                // The bar hides only when both the reply and the edit are gone; clearing a reply
                // while an edit is active leaves it shown.
                if (it == null && chatViewModel.getCurrentEditMessage().value == null) {
                    chatViewHolder.editMessageLayout.visibility = View.GONE
                }
            }
        }
    }

    /** A bot card's image, full screen (ViewBotCardImageActivity takes its address as "url"). */
    fun openBotCardImage(message: Message?) {
        // The attachment's url is used when the first lookup gives null; with neither, or a null
        // message, nothing opens.
        val url = message?.let { com.zoho.salesiqembed.d_2.h(it) } ?: message?.attachment?.url ?: return
        startActivity(Intent(requireContext(), com.zoho.livechat.android.ViewBotCardImageActivity::class.java).putExtra("url", url))
    }

    fun openFile(file: File) {
        // An extension the map does not know gives a null type, and the viewer intent then carries
        // no type.
        val type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        val context = requireContext()
        // The URI comes from the SDK's provider authority (package name plus
        // ".livechat.fileprovider"), so the file must lie in a path that provider shares.
        val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".livechat.fileprovider", file)
        // The receiving app is granted read access to the URI only.
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    // ---- sending ----

    fun sendTextMessage(text: CharSequence?, type: Message.e_2?, content: String?, id: String?) {
        // Each guard returns quietly: without a chat, a chat id or a visitor id nothing is sent
        // and the input keeps its text.
        val current = chat ?: return
        val chid = current.chid ?: chatId ?: return
        val visitorId = LiveChatUtil.getAnnonID() ?: return
        // The row shows the text; what a card's answer stands for (an option's id, the chosen
        // values, a password) goes with it as the responded message.
        val shown = text?.toString() ?: content
        // A responded message goes along when an id is given or the content differs from the shown
        // text; text "Yes" with content "opt_1" shows "Yes" and carries "opt_1", while both "Yes"
        // with no id attach nothing.
        val responded = if (id != null || (content != null && content != shown)) Message.RespondedMessage(id, content) else null
        // The type defaults to text, and the client message id is the current time in milliseconds
        // as a string.
        chatViewModel.sendMessage(
            acknowledgementKey = conversationId,
            chatId = chid,
            visitorId = visitorId,
            content = shown,
            messageType = type ?: Message.e_2.Text,
            clientMessageId = System.currentTimeMillis().toString(),
            message = responded,
        )
        // Once the message is handed to the view model the input is cleared and the list jumps to
        // the newest row, which also resets scrollPosition.
        chatViewHolder.msgEditText.setText("")
        scrollToBottom()
    }

    /** sendTextMessage, under the name the e-mail input card calls it by. */
    open fun sendMessage(text: CharSequence?, type: Message.e_2?, content: String?, id: String?) = sendTextMessage(text, type, content, id)

    fun sendContextMessage(text: String, type: Message.e_2) {
        // Without a chat id no context message is sent.
        val chid = chat?.chid ?: chatId ?: return
        chatViewModel.sendContextMessage(chid, text, type)
    }

    fun sendMessageWithReply(text: String, reply: Message?) {
        sendTextMessage(text, Message.e_2.Text, text, null)
    }

    fun submitInputCardValue(text: String) {
        // The type follows the bot message whose widget is active, and is text when there is none.
        sendTextMessage(text, botResponseMessage?.messageType ?: Message.e_2.Text, text, null)
    }

    suspend fun sendMessage(stringRes: Int?, text: String?) {
        // The shown text prefers the given text over the resource string, while the content sent
        // with it is only the given text, possibly null.
        sendTextMessage(text ?: stringRes?.let { getString(it) }, Message.e_2.Text, text, null)
    }

    fun sendPendingQuestion(stringRes: Int?, text: String?) {
        // A chat with no conversation at the server yet starts one with the question.
        if (chat?.visitorid == null) return sendQuestion(text ?: stringRes?.let { getString(it) })
        // With a server conversation the text goes out as a question-type message.
        sendTextMessage(text ?: stringRes?.let { getString(it) }, Message.e_2.Question, text, null)
    }

    /** A chat that does not exist yet is started with the text (an attachment's label) as its question, as a typed one is. */
    fun handleNewChatRequest(stringRes: Int, text: String?) {
        // The string resource is read only when no text is given.
        val question = text ?: getString(stringRes)
        lifecycleScope.launch { PendingMessageSender(this@ChatFragment, question, null).invokeSuspend(Unit) }
    }

    /**
     * The visitor's first message in a chat that has no conversation at the server yet (a new or
     * triggered chat): it is kept as the chat's question, then the conversation is started with
     * it (StartChatCoroutine) and the screen follows the started chat.
     */
    fun sendQuestion(message: String?) {
        val text = message ?: return
        // While the visitor's consent to the chat is needed it is asked first; given, the
        // question is sent again (DialogClickListener kind 0).
        if (LiveChatUtil.requireChatGDPRConsent()) return showConsentDialog(text, DialogClickListener(this, null, text, 0))
        // The key is the first of the conversation id, the stored chat's conversation id and the
        // chat id; with none the question is dropped. It is kept in conversationId so later sends
        // use the same key.
        val key = conversationId ?: chat?.convID ?: chatId ?: return
        conversationId = key
        // The department comes from the chat, then the "department_id" argument, else it is empty.
        val departmentId = chat?.deptid ?: arguments?.getString("department_id") ?: ""
        lifecycleScope.launch {
            // The question is stored as a context message first, and only then is the chat
            // started, in the same coroutine; chatId falls back to the key.
            chatViewModel.sendContextMessage.invoke(key, chatId ?: key, text, System.currentTimeMillis().toString(), Message.e_2.Question, true, false, true)
            StartChatCoroutine(chatViewModel, key, departmentId, 0, isBotTriggered, LiveChatUtil.getVisitorName(), null).run()
            // The chat is resolved again after the start, which may have stored a new chat and id;
            // chatId keeps its old value when nothing is found.
            chat = ChatResolver(this@ChatFragment, null).invokeSuspend(Unit) as SalesIQChat?
            chatId = chat?.chid ?: chatId
            // The view model moves to the started conversation before initChat redraws the screen.
            chat?.let { chatViewModel.setAndRefreshCurrentConversationData(it.convID, it.chid) }
            initChat()
        }
    }

    fun sendQuestion(message: String?, respondedMessage: Message.RespondedMessage?) {
        sendPendingQuestion(null, message)
    }

    /** The visitor's answer to the form asked in the conversation goes out as a context message (SyncFormStatusTask). */
    fun sendUserInput(message: String?) {
        // A null message returns before the input is cleared.
        sendContextMessage(message ?: return, Message.e_2.Text)
        chatViewHolder.msgEditText.setText("")
        scrollToBottom()
    }

    /**
     * Sends the chat's question; while the visitor's consent to the chat is still needed it is
     * asked first, and given, ChatResendClickListener sends it (as PendingMessageSender does).
     */
    fun sendMessageWithConsent(chat: SalesIQChat?, question: Message?, isRetry: Boolean) {
        val message = question ?: return
        if (LiveChatUtil.requireChatGDPRConsent()) {
            showConsentDialog(message.content, ChatResendClickListener(this, chat, message, isRetry))
        } else {
            dispatchChatMessage(chat, message, isRetry)
        }
    }

    fun dispatchChatMessage(chat: SalesIQChat?, message: Message, isRetry: Boolean) {
        // A retry goes through resendMessage; a first send is added to the view model
        // asynchronously.
        if (isRetry) resendMessage(message) else chatViewModel.addMessageAsync(message)
    }

    /**
     * Sends a failed message again (RetrySendMessageRoutine); a failure shows its error. A failed
     * answer to the form asked in the conversation goes out again as a context message in its place.
     */
    fun resendMessage(message: Message) {
        // Only a chat without a server conversation whose form context has started takes this
        // branch.
        if (chat?.visitorid == null && LiveChatUtil.isFormContextStarted()) {
            lifecycleScope.launch {
                // The failed row is deleted before its text is sent again, so the list does not
                // show both.
                chatViewModel.sendContextMessage.messagesRepository.deleteMessage(message.chatId, message.id, false)
                // A message without content stops after the delete and sends nothing.
                sendContextMessage(message.content ?: return@launch, message.messageType)
            }
            return
        }
        // Runs on the shared messages-state scope rather than lifecycleScope.
        app.scopes.ChatStateHub.messagesState.launch { RetrySendMessageRoutine(chatViewModel, message, null).invoke() }
    }

    fun createOutgoingMessage(chat: SalesIQChat?, text: String?): Message? {
        // Returns null for a null chat or a chat without an id.
        val chid = chat?.chid ?: return null
        return chatViewModel.getQuestionBlocking(chid)
    }

    /** The visitor consented to the chat: the consent is kept (as ChatConsentListener keeps it), so it is not asked again. */
    fun acceptGdprConsent() {
        // apply() saves asynchronously; when there are no preferences nothing is saved.
        config.AppConfig.getPreferences()?.edit()?.putBoolean("chat_gdpr_consent", true)?.apply()
    }

    fun startChatWithConsent(chat: SalesIQChat?, consentConfig: Int) {
        createChatProacticeConsent(chat, consentConfig)
    }

    /** A proactive chat's question is sent once the visitor consented, when the portal asks for consent ([consentConfig] above 0). */
    fun createChatProacticeConsent(chat: SalesIQChat?, consentConfig: Int) {
        if (chat == null) return
        // Consent is asked only when consentConfig is above 0 and requireChatGDPRConsent is true;
        // consentConfig 0 sends the question at once.
        if (consentConfig > 0 && LiveChatUtil.requireChatGDPRConsent()) showConsentDialog(chat.question, ConfirmClickListener(this, chat))
        else sendProactiveQuestion(chat)
    }

    fun showConsentDialog(message: String?, listener: android.content.DialogInterface.OnClickListener) {
        // The dialog is shown at once and kept in alertDialog; cancel only dismisses it, so
        // declining sends nothing.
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
        // A null or empty text returns false and sends nothing; any other text is sent and true is
        // returned.
        if (text.isNullOrEmpty()) return false
        sendTextMessage(text, type, content, id)
        return true
    }

    // ---- chat lifecycle ----

    suspend fun fetchMessage() {
        reloadMessages()
    }

    suspend fun handleExistingChatConversation() {
        // The chat is looked up by conversation id, and the screen keeps its current chat when the
        // store has none.
        chat = LiveChatUtil.getChatFromConvID(conversationId) ?: chat
        initChat()
    }

    suspend fun refreshChatData(key: String?): SalesIQChat? {
        // The given key (or the screen's conversation id) is tried first, then the chat id;
        // initChat runs either way, and the lookup result is returned even when it is null and the
        // screen keeps its older chat.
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

    /** The waiting time (seconds, from the chat's waiting start) counts down under the list. */
    fun startWaitingTimer(startTime: Long, waitingTime: Long) = startCountdown(startTime + waitingTime * 1000L, false)

    /** The chat's end timer (seconds, from its start) counts down under the list. */
    fun startChatTimer(startTime: Long, endTime: Int) = startCountdown(startTime + endTime * 1000L, true)

    /** When the countdown under the list ends (ms), and whether it is the end timer (else the waiting time); 0 while none runs. */
    @JvmField var countdownEnd: Long = 0L
    @JvmField var isEndTimer: Boolean = false

    /** The queue timer ticks each second (ReconnectTimerTask kind 0), and each tick shows the time left (refreshQueueLayout). */
    private fun startCountdown(end: Long, endTimer: Boolean) {
        countdownEnd = end
        isEndTimer = endTimer
        // A running timer is cancelled first, so at most one countdown ticks.
        queueTimer?.cancel()
        // The timer ticks at once and then every 1000 ms; an end of 0 or less starts none.
        queueTimer = if (end > 0L) Timer().also { it.schedule(ReconnectTimerTask(0, this), 0L, 1000L) } else null
        // With no end, showCountdown runs once to hide the line and clear the state.
        if (end <= 0L) showCountdown()
    }

    /**
     * A countdown's tick: the time left, or at its end what the chat does then: the end timer is
     * ended with the visitor's draft posted (ChatTimerCoroutine), the waiting time tells the screen
     * its waiting is over ("EndWaitingTimer", ChatBroadcastHandler). A waiting chat that an
     * operator took (no longer status 1) stops counting.
     */
    private fun showCountdown() {
        val current = chat
        // Seconds left, rounded up: 1,500 ms left gives (1,500 + 999) / 1000 = 2, and 1 ms left
        // still shows 1, so 0 appears only once the end has passed.
        val left = (countdownEnd - System.currentTimeMillis() + 999L) / 1000L
        val waiting = chatViewHolder.waitingDescription
        // The line stays while time is left and either it is the end timer or the chat still waits
        // (status 1).
        if (countdownEnd > 0L && left > 0L && current != null && (isEndTimer || current.status == 1)) {
            // formatElapsedTime gives MM:SS or H:MM:SS, so 75 seconds reads "01:15".
            val time = android.text.format.DateUtils.formatElapsedTime(left)
            waiting.text = getString(if (isEndTimer) R.string.chat_end_timer else R.string.chat_waiting_timer, time)
            waiting.visibility = View.VISIBLE
            return
        }
        // ended is true only when a countdown ran out; stopping because the chat no longer waits,
        // or with no countdown at all, is not an end.
        val ended = countdownEnd > 0L && left <= 0L
        // The state is cleared before acting, so a later tick, which checks countdownEnd, only
        // hides the line.
        countdownEnd = 0L
        queueTimer?.cancel()
        queueTimer = null
        waiting.visibility = View.GONE
        // Without a finished countdown or a chat nothing more happens.
        if (!ended || current == null) return
        if (isEndTimer) {
            lifecycleScope.launch { startChatTimer(current) }
        } else {
            // The waiting end goes out as a "refreshchat" broadcast for this chat id with
            // EndWaitingTimer set; the screen's own receiver hears it while the screen is resumed.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("receivelivechat")
                .putExtra("message", "refreshchat").putExtra("chid", current.chid).putExtra("EndWaitingTimer", true))
        }
    }

    /** Shows the chat timer with the stored values; an end time of 0 means no timer runs. */
    fun updateChatTimer(startTime: Long, endTime: Int) {
        if (endTime > 0) {
            startChatTimer(startTime, endTime)
        } else {
            // An end time of 0 also stops a waiting countdown: countdownEnd is cleared, so
            // showCountdown hides the line and cancels the timer.
            countdownEnd = 0L
            showCountdown()
        }
    }

    fun renderBannerAnimation(conversationId: String?, showBanner: Boolean, type: Any?, name: String?) {
        // A null name falls back to the conversation id as the banner's text.
        lifecycleScope.launch { BannerAnimationJob(this@ChatFragment, showBanner, name ?: conversationId).invokeSuspend() }
    }

    /**
     * Shows the form's current message in the chat; once it is stored, the draft comes back into
     * the conversation and the message's input card is noted as asked (DraftLoadAction).
     */
    fun addFormMessage(isTriggered: Boolean) {
        val current = chat ?: return
        // Runs on the app scope, not the fragment's; without a current form message nothing is
        // added.
        app.scopes.ChatStateHub.appScope.launch {
            val message = chatViewModel.getCurrentFormMessage() ?: return@launch
            @Suppress("UNCHECKED_CAST")
            chatViewModel.addFormMessage(current, message, onComplete = DraftLoadAction(this@ChatFragment, message) as () -> Unit)
        }
    }

    fun showFileSizeError(show: Boolean, retry: (() -> Unit)?) {
        // With show false no dialog appears.
        if (!show) return
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.chat_file_size_error)
            // A retry picks the widget's files again (MessageRetryClickListener, for the bot message whose picker was open).
            .setPositiveButton(android.R.string.ok, retry?.let { MessageRetryClickListener(this, botResponseMessage, 0) })
            .show()
    }

    /**
     * The actions an ended or missed chat has: the reopen bar (ChatFragmentActions kind 0,
     * unless another open chat forbids a second one), or at once a reopen when the screen was
     * opened to reopen it ("should_reopen_chat", read once).
     */
    fun bindChatActions() {
        // The flag is removed right after it is read, so only the first call after launch can
        // reopen at once; later calls see false.
        val reopen = arguments?.getBoolean("should_reopen_chat") == true
        arguments?.remove("should_reopen_chat")
        val status = chat?.status
        if (status != 3 && status != 4) {
            chatViewHolder.reopenView.visibility = View.GONE
        } else if (reopen) {
            reopenChat()
        } else {
            // The view model answers asynchronously whether a second chat is restricted, and
            // ChatFragmentActions kind 0 shows or hides the bar from that answer.
            chatViewModel.isMultipleChatRestrictedAsync { ChatFragmentActions(0, this).invoke(it) }
        }
    }

    /**
     * Reopens the ended or missed chat at the server (ChatController.reopen): it waits for an
     * operator again, the reopen bar goes and the input comes back, focused.
     */
    fun reopenChat() {
        val current = chat ?: return
        // A reopen needs the server conversation id (visitorid); a chat without one stays as it
        // is.
        val conversation = current.visitorid ?: return
        lifecycleScope.launch {
            val result = chatViewModel.conversationsRepository.reopen(conversation)
            val state = result.data
            // A failure, or an answer without a status, shows the error toast and leaves the chat
            // and the reopen bar unchanged; a missing error code counts as 0.
            if (!result.isSuccess || state == null) {
                onConversationError(this@ChatFragment, result.error?.message, result.error?.code ?: 0)
                return@launch
            }
            // The returned status goes into the screen's chat before that chat is synced on IO, so
            // the screen and the store agree.
            current.status = state
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { app.livechat.ChatSyncManager.syncConversation(current) }
            // The views change only after the sync, back on the main thread.
            chatViewHolder.reopenView.visibility = View.GONE
            updateChatStatus()
            requestInputFocus()
        }
    }

    /**
     * Ends the chat from the screen: the server closes the conversation (ApiRequestThread mode 1,
     * which stores the chat as ended), the start-chat callback hears that it ended
     * (EndChatCoroutine), the ended chat's feedback prompt follows (MessageUtils.updateEndedChat)
     * and the screen shows the chat as ended.
     */
    fun endChat() {
        val current = chat ?: return
        val conversation = current.visitorid ?: return
        lifecycleScope.launch {
            // ApiRequestThread is a thread: it is started and joined on the IO dispatcher, so the
            // main thread does not wait while the request runs.
            val request = app.api.ApiRequestThread(1)
            request.text = conversation
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                request.start()
                request.join()
            }
            // Success is judged by re-reading the chat from the store: only status 4 counts,
            // whatever the request reported.
            val ended = LiveChatUtil.getChat(current.chid)
            if (ended?.status != 4) {
                // Any other status, including a chat missing from the store, shows the end-failed
                // message.
                onConversationError(this@ChatFragment, getString(R.string.chat_end_failed), 0)
                return@launch
            }
            chat = ended
            // A chat without a conversation id skips the callback but still gets the feedback
            // update and the redraw.
            ended.convID?.let { EndChatCoroutine(it).run() }
            app.chat.message.MessageUtils.updateEndedChat(context, ended, config.TimeUtil.currentTime(), 0L, 1)
            updateChatStatus()
            bindChatActions()
        }
    }

    /**
     * The input's more-options sheet: send a file (AttachmentPickerHandler 301, the system's file
     * chooser, whose answer ChatActivity hands back), take a photo (302) and, while the chat is
     * open or waiting at the server (as the chat is stored now), end it, unless the app hid ending
     * (ChatComponent end, and end while waiting or with a bot or an operator attending).
     */
    fun showMoreOptions() {
        // The chat is re-read so the end option follows the stored status.
        chat = LiveChatUtil.getChat(chat?.chid ?: chatId) ?: chat
        val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext())
        val options = layoutInflater.inflate(R.layout.chat_more_options_sheet, null)
        // Each option id maps to its action; the loop below attaches them the same way, dismissing
        // the sheet before running the action.
        val actions = mapOf<Int, () -> Unit>(
            R.id.chat_option_file to { AttachmentPickerHandler(301, this, null).invokeSuspend(Unit) },
            R.id.chat_option_camera to {
                // Without the camera permission it is asked for first (openCamera); with it the picker opens the camera.
                val granted = androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == 0
                if (granted) AttachmentPickerHandler(302, this, null).invokeSuspend(Unit) else openCamera()
            },
            R.id.chat_option_end_chat to { endChat() },
        )
        for ((id, action) in actions) {
            ViewCompat.requireViewById<View>(options, id).setOnClickListener {
                sheet.dismiss()
                action()
            }
        }
        val status = chat?.status
        // The specific end setting is chosen by state: waiting (status 1) first, then a bot
        // attender, else an operator; a waiting chat with a bot therefore uses the queue setting.
        val endKey = when {
            status == 1 -> PreferenceKey.ChatComponentEndChatWhenInQueue
            chat?.isBotAttender == true -> PreferenceKey.ChatComponentEndChatWithBot
            else -> PreferenceKey.ChatComponentEndChatWithAgent
        }
        // Both the general and the specific setting must allow ending, and a setting never written
        // counts as true.
        val canEnd = PreferenceReader.readBooleanOrDefault(PreferenceKey.ChatComponentEndChat, true) &&
            PreferenceReader.readBooleanOrDefault(endKey, true)
        ViewCompat.requireViewById<View>(options, R.id.chat_option_end_chat).visibility =
            if (canEnd && chat?.visitorid != null && status != 3 && status != 4) View.VISIBLE else View.GONE
        // A file and a photo are offered as the app set file sharing and media capture (ChatComponent fileShare, mediaCapture).
        val fileSharing = ChatDefaultsLambda.FILE_SHARING_ENABLED.invoke() == true
        ViewCompat.requireViewById<View>(options, R.id.chat_option_file).visibility = if (fileSharing) View.VISIBLE else View.GONE
        // The camera needs both file sharing and media capture, so with file sharing off both
        // options are hidden.
        ViewCompat.requireViewById<View>(options, R.id.chat_option_camera).visibility =
            if (fileSharing && LiveChatUtil.isMediaCaptureEnabled()) View.VISIBLE else View.GONE
        sheet.setContentView(options)
        sheet.show()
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
        // Only the permission is asked for here; ChatCallbacks kind 4 gets the answer.
        cameraPermission.launch(android.Manifest.permission.CAMERA)
    }

    /** Asks the camera app for a photo, written to a new file of the cache that the SDK's file provider shares (CameraCapture). */
    fun selectCameraImage() {
        val context = requireContext()
        // The name uses the current time in milliseconds, so each capture gets its own file under
        // cache/shared_images.
        val photo = File(context.cacheDir, "shared_images/photo_" + System.currentTimeMillis() + ".jpg")
        // The folder is created on first use; mkdirs does nothing when it already exists.
        photo.parentFile?.mkdirs()
        // The URI is kept in CameraCapture so the result handler can find the photo; the camera
        // app writes to it with the granted write permission.
        app.chat.utils.CameraCapture.capturedUri =
            androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".livechat.fileprovider", photo)
        cameraLauncher.launch(
            Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, app.chat.utils.CameraCapture.capturedUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        )
    }

    /** The camera's answer: SaveAttachmentCoroutine sends the captured photo. */
    suspend fun handleActivityResult(result: ActivityResult) {
        SaveAttachmentCoroutine(result, this).run()
    }

    fun getFileSize(uri: Uri): Long =
        requireContext().contentResolver.query(uri, null, null, null, null)?.use {
            // No row, or a query that returns null, gives 0.
            if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) else 0L
        } ?: 0L

    fun getInputStream(uri: Uri): InputStream? = requireContext().contentResolver.openInputStream(uri)

    /**
     * The visitor's message for a file about to be sent: of the file's kind by its content type
     * (image, video, audio, else file), uploading, with the file as its attachment and its local
     * copy in the extras; its id is the time. Null while the screen has no chat.
     */
    fun createFileMessage(file: File, contentType: String?, fileSize: Long, fileName: String?, time: Long): Message? {
        val current = chat ?: return null
        // The chat id falls back to the screen's; without either no message is made.
        val chid = current.chid ?: chatId ?: return null
        val name = fileName ?: file.name
        // The kind is the part before '/': "image/png" gives Image, "application/pdf" gives File,
        // and a null type gives File.
        val type = when (contentType?.substringBefore('/')) {
            "image" -> Message.e_2.Image
            "video" -> Message.e_2.Video
            "audio" -> Message.e_2.Audio
            else -> Message.e_2.File
        }
        // The same time serves as id and unique id; serverTime 0 keeps the row out of
        // loadOlderMessages' anchor.
        return Message(
            acknowledgementKey = current.convID, conversationId = current.visitorid, chatId = chid, messageType = type,
            status = Message.d_2.Uploading, id = time.toString(), uniqueID = time.toString(), contentResId = null, content = name,
            formJson = null, clientTime = time, serverTime = 0L, sender = LiveChatUtil.getAnnonID(), senderName = null,
            displayName = null, rChatId = current.rchatid, isBot = false, isRightAligned = true,
            attachment = Message.Attachment(contentType = contentType, fileName = name, size = fileSize, localPath = file.absolutePath),
            extras = Message.Extras(localFilePath = file.absolutePath, fileName = name, localFileSize = fileSize),
        )
    }

    /**
     * Sends the file as the visitor's file message (createFileMessage): SendFileMessageTask
     * uploads it to the conversation (FormContextManager.build) on the SDK's scope, its job kept
     * under the message so that it can be cancelled.
     */
    fun uploadFile(inputStream: InputStream?, file: File, contentType: String, fileSize: Long, fileName: String, timestamp: Long = System.currentTimeMillis()) {
        // Nothing is uploaded while the screen has no chat.
        val message = createFileMessage(file, contentType, fileSize, fileName, timestamp) ?: return
        // Name, email and phone become empty strings when nothing is stored; createFileMessage
        // always sets attachment and extras, so the !! calls hold.
        val task = app.chat.flow.SendFileMessageTask(
            chatViewModel, message.chatId, LiveChatUtil.getVisitorName().orEmpty(),
            app.trigger2.PreferenceReader.readStringPreference(app.preferences.PreferenceKey.VisitorEmail).orEmpty(),
            app.trigger2.PreferenceReader.readStringPreference(app.preferences.PreferenceKey.VisitorPhone).orEmpty(), message.uniqueID, null, fileName, message.messageType, message.attachment!!,
            message.extras!!, null, file,
        )
        // The job is kept under chatId_id, so chat "c1" with id "1700" gives "c1_1700" and the
        // upload can be found and cancelled; a second upload with the same key replaces the entry.
        config.ConfigFlags.uploadJobs[message.chatId + "_" + message.id] = app.scopes.ChatStateHub.appScope.launch { task.execute() }
    }

    /**
     * A picked file within the size limit is shown in the preview (ImagePreviewLoader), whose
     * send button uploads it; without a name the URI's last segment names it.
     */
    fun onFileSelected(fileName: String?, fileType: String?, inputStream: InputStream?, fileUri: Uri?) {
        // Without a stream nothing happens.
        val stream = inputStream ?: return
        // The name comes from the given name, then the URI's last segment, then "file".
        val name = fileName ?: fileUri?.lastPathSegment ?: "file"
        // Without a URI the size is 0.
        val size = fileUri?.let { getFileSize(it) } ?: 0L
        // ImagePreviewLoader runs on lifecycleScope, so leaving the screen cancels the preview.
        lifecycleScope.launch { ImagePreviewLoader(this@ChatFragment, fileType, stream, name, size).invokeSuspend(this) }
    }

    /** A picked file is over the upload size limit. */
    fun showFileSizeExceededAlert() {
        showFileSizeError(true, null)
    }

    companion object {
        /**
         * Binds the input in the given edit or reply mode: an edit puts the message's text in the
         * input (the typed text is kept to come back after) and the next send changes the message;
         * a reply makes the next message an answer to it. The bar above the input names the mode.
         */
        @JvmStatic
        fun bindChatInput(fragment: ChatFragment, data: MessageOperationData) {
            val message = data.message
            val input = fragment.chatViewHolder.msgEditText
            val label = ViewCompat.requireViewById<android.widget.TextView>(fragment.chatViewHolder.editMessageLayout, R.id.chat_edit_message_text)
            if (data.messageAction == app.messages.MessageAction.Edit && message != null) {
                // The text typed before the edit is saved first, so ChatDraftRestorer can put it
                // back when the edit ends.
                fragment.chatViewModel.getOriginalMessageContent().value = input.text.toString()
                fragment.chatViewModel.getCurrentEditMessage().value = message
                fragment.setTextWithCursor(input, message.content)
                label.setText(R.string.chat_edit_message)
            } else if (message != null) {
                fragment.chatViewModel.getReplyMessageUId().value = message.uniqueID
                // The reply label uses the message's content, then its comment, else an empty
                // string.
                label.text = fragment.getString(R.string.chat_reply_to, message.content ?: message.comment ?: "")
            }
            fragment.chatViewHolder.editMessageLayout.visibility = View.VISIBLE
            input.requestFocus()
        }

        /** Scrolls the list to the message at index and highlights it. */
        @JvmStatic
        fun highlightMessageAt(index: Int, fragment: ChatFragment) {
            // A negative index, meaning the message was not found, does nothing.
            if (index >= 0) fragment.chatViewHolder.recyclerView.scrollToPosition(index)
        }

        @JvmStatic
        fun loadAttachmentPreview(message: Message?, holder: ChatViewHolder) {
        }

        /** Reports a failed conversation request: the message is shown as a toast. */
        @JvmStatic
        fun onConversationError(fragment: ChatFragment, message: String?, code: Int) {
            // A null message shows nothing.
            if (message != null) android.widget.Toast.makeText(fragment.context, message, android.widget.Toast.LENGTH_SHORT).show()
        }

        /** New message list from the view model: redraws, then scrolls to the pending message or the bottom. */
        @JvmStatic
        fun onMessagesChanged(fragment: ChatFragment, messages: List<*>) {
            @Suppress("UNCHECKED_CAST") fragment.messageAdapter?.updateMessages(messages as List<Message?>)
            // The operator's newest message that the visitor now sees is reported read.
            if (!fragment.isPaused) fragment.lifecycleScope.launch { markReadCoroutine(fragment) }
            // A pending message takes priority; without one, the list follows new rows only while
            // scrollPosition is 0, so a visitor reading older rows is not moved.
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

        /** Starts the proactive chat's conversation at the server with its stored question (StartChatCoroutine). */
        @JvmStatic
        fun sendProactiveQuestion(chat: SalesIQChat?) {
            // A chat without a conversation id starts nothing.
            val key = chat?.convID ?: return
            app.scopes.ChatStateHub.appScope.launch {
                // Runs on the app scope with a newly built ChatViewModel, not a screen's; the
                // department defaults to empty.
                StartChatCoroutine(ChatViewModel(), key, chat.deptid ?: "", 0, chat.isTriggeredChat, LiveChatUtil.getVisitorName(), null).run()
            }
        }

        /** Scrolls to the message's position; mask bits tell which trailing arguments were left out. */
        @JvmStatic
        fun scrollToMessage(fragment: ChatFragment, message: Message?, position: Int?, mask: Int) {
            val uid = message?.uniqueID ?: return
            // An explicit position wins; otherwise the view model looks the row up by its unique
            // id.
            val index = position ?: fragment.chatViewModel.getMessagePositionUID(uid)
            // A negative index leaves pendingMessage set, so onMessagesChanged tries again the
            // next time the list changes.
            if (index >= 0) {
                // Cleared before scrolling, so later list updates do not scroll to the message
                // again.
                fragment.pendingMessage = null
                // The list scrolls to it (ScrollToPositionLambda, upwards when it lies above the
                // shown rows); once it shows, FragmentStateLambda highlights it.
                val list = fragment.chatViewHolder.recyclerView
                // above is true when the target lies before the first visible row, for example
                // index 3 while row 10 is first visible.
                val above = index < (fragment.layoutManager?.findFirstVisibleItemPosition() ?: 0)
                fragment.lifecycleScope.launch(block = ScrollToPositionLambda(list, index, above, FragmentStateLambda(index, fragment), null, null)
                    as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
        }

        /**
         * Forwards every argument to scrollToMessage unchanged, under the $default name that Java
         * callers use.
         */
        @JvmStatic
        @JvmName("scrollToMessage\$default")
        fun scrollToMessageDefault(fragment: ChatFragment, message: Message?, position: Int?, mask: Int) =
            scrollToMessage(fragment, message, position, mask)

        /**
         * timestamp is always passed here, so the default of the current time applies only to
         * Kotlin callers of uploadFile.
         */
        @JvmStatic
        @JvmName("uploadFile\$default")
        fun uploadFileDefault(fragment: ChatFragment, inputStream: InputStream?, file: File, contentType: String, fileSize: Long, fileName: String, timestamp: Long, mask: Int) =
            fragment.uploadFile(inputStream, file, contentType, fileSize, fileName, timestamp)
    }
}
