package com.zoho.salesiqembed

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.auth.ClearVisitorDataTask
import app.auth.Providers
import common.PushRegistrationTask
import app.chat.launch.ChatInitiator
import app.chat.launch.ChatLookupCoroutine
import app.chat.launch.ChatStartCoroutine
import app.chat.launch.StartChatAction
import app.chatlist.ImageLoadListener
import app.embed.AppSettings
import app.embed.ChatHelper
import app.listeners.ActivityHolder
import app.livechat.initSdk
import app.notification.VisitorInfo
import app.options.InitOptions
import app.preferences.PreferenceKey
import app.resources.ArticlesFetchJob
import app.scopes.ChatStateHub
import app.trigger2.PreferenceReader
import avatar.AvatarUrls
import callbacks.ChatCallback
import chatui.ChatComponent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.listeners.ConversationListener
import com.zoho.livechat.android.listeners.DepartmentListener
import com.zoho.livechat.android.listeners.FAQListener
import com.zoho.livechat.android.listeners.InitListener
import com.zoho.livechat.android.listeners.OperatorImageListener
import com.zoho.livechat.android.listeners.RegisterListener
import com.zoho.livechat.android.listeners.UnRegisterListener
import com.zoho.livechat.android.modules.common.ui.models.SalesIQUser
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import departments.DepartmentItem
import editing.PreferenceBatch
import com.zoho.livechat.android.models.SalesIQChat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import results.BooleanResult
import results.ChatStatus
import sources.ChatSource
import theme.ThemeUtils
import utils.DepartmentUtils
import java.util.UUID

/**
 * The SDK's public entry points: the app (through its plugin) and the SDK's own screens call
 * these. Each member hands the job on to the part of the SDK that does it.
 */
object ZohoSalesIQ {

    /**
     * Initialises the SDK with the app and access keys and the default options. initSdk must run
     * on the main thread; the listener hears the outcome from it.
     */
    @JvmStatic
    fun init(application: Application, appKey: String?, accessKey: String?, listener: InitListener?) {
        ChatStateHub.mainScope.launch {
            initSdk(
                null,
                appKey ?: "",
                accessKey ?: "",
                application,
                ActivityHolder.currentActivity,
                InitOptions(),
                listener
            )
        }
    }

    /**
     * Registers the visitor under the app's user id: the previous visitor's data and chats are
     * cleared and the SDK registers the new one. Clearing answers success once done
     * (app.auth.ResumeContinuationAction has no failure branch), so a registration that the server
     * refused is told from the sign-in's own result, which the session keeps.
     */
    @JvmStatic
    fun registerVisitor(uniqueId: String?, listener: RegisterListener?) {
        ChatStateHub.messagesState.launch {
            val cleared = ClearVisitorDataTask(true, SalesIQUser(uniqueId))
            val result = if (cleared.isSuccess) Providers.getStorage().session.signInResult ?: cleared else cleared
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    listener?.onSuccess()
                } else {
                    val error = result.error as SalesIQResult.Error?
                    listener?.onFailure(error?.code ?: -1, error?.message)
                }
            }
        }
    }

    /**
     * Clears the registered visitor's data and chats, so the next visitor starts anew: the device's
     * push registration for the visitor is removed at the server, and a new anonymous visitor
     * takes the place of the registered one; the listener hears whether that registration worked.
     */
    @JvmStatic
    fun unregisterVisitor(listener: UnRegisterListener?) {
        val application = ZohoLiveChat.getApplicationManager()?.application
        ZohoLiveChat.clearDataForRegisterVisitor(application, true, true, null, null) {
            ChatStateHub.messagesState.launch {
                val registered = withContext(Dispatchers.IO) {
                    if (AppConfig.getPreferences()?.getBoolean("pushstatus", false) == true) {
                        PushRegistrationTask(LiveChatUtil.getAnnonID(), LiveChatUtil.getScreenName(), emptyMap<String, Any>(), false, null).run()
                    }
                    AppConfig.getPreferences()?.edit()?.remove("annonid")?.commit()
                    AppSettings.registerVisitor(null)
                }
                withContext(Dispatchers.Main) {
                    if (registered.isSuccess) listener?.onSuccess() else listener?.onFailure(registered.error?.code ?: -1, registered.error?.message)
                }
            }
        }
    }

    /**
     * The style for the light or dark mode the app is in now: the Material theme of that mode, from
     * the app's merged resources (the library styles have no fixed ids in this code).
     */
    @JvmStatic
    fun getStyleForCurrentThemeMode(): Int {
        val application = MobilistenInitProvider.L!!
        val dark = "DARK".equals(ThemeUtils.getThemeMode(application), ignoreCase = true)
        val name = if (dark) "Theme.MaterialComponents.NoActionBar" else "Theme.MaterialComponents.Light.NoActionBar"
        return application.resources.getIdentifier(name, "style", application.packageName)
    }

    /**
     * Answers a chat call's callback that the call could not be done (the action dispatcher
     * app.listeners.ActionRunner runs it for its kind 1).
     */
    @JvmStatic
    fun runCallback(callback: ChatCallback?): Any {
        callback?.onResult(BooleanResult(ChatStatus.FAILED))
        return Unit
    }

    object Chat {

        /**
         * Hands a yes/no answer to a two-argument callback, with no error as its second argument
         * (DispatchLambda kind 1; nothing in the tree creates that kind yet).
         */
        @JvmStatic
        fun a(callback: Function2<Boolean, Any?, Any?>, value: Boolean): Any? = callback(value, null)

        /**
         * Starts a new chat with the visitor's question, under the app's chat id (a new one when
         * null) and in the named department.
         */
        @JvmStatic
        fun start(question: String?, customChatId: String?, departmentName: String?, callback: ChatCallback?) {
            ChatInitiator.initiateNewChat(customChatId, question, departmentName, callback)
        }

        /**
         * Starts a chat through the trigger (or bot) configured for the custom action; an empty
         * action name stands for a plain widget click.
         */
        @JvmStatic
        fun startWithTrigger(customActionName: String?, customChatId: String?, departmentName: String?, callback: ChatCallback?) {
            val chatId = customChatId ?: UUID.randomUUID().toString()
            // As for a plain start, the department is resolved from the name the app gave.
            val department = departmentName?.let { DepartmentUtils.resolveDepartment(it) }
            val action = StartChatAction(
                ActivityHolder.currentActivity,
                chatId,
                customActionName,
                department,
                callback,
                customChatId != null,
                departmentName
            )
            ChatStateHub.messagesState.launch { action.run(this) }
        }

        /** Starts a chat through the widget-interaction trigger. */
        @JvmStatic
        fun startWithTrigger(customChatId: String?, departmentName: String?, callback: ChatCallback?) {
            startWithTrigger(null, customChatId, departmentName, callback)
        }

        /**
         * Starts a chat with [question] for [source] (its chat id and department). The listener
         * hears the started chat as a one-item list, or the status code and message when it did not
         * start; with [openChat] the chat screen is opened once it started.
         */
        @JvmStatic
        fun startConversation(source: ChatSource, listener: ConversationListener?, openChat: Boolean?, question: String?): Any {
            start(question, source.customChatId, source.departmentName) { result ->
                val status = result.status
                if (status == null) {
                    val visitor = result.data as? VisitorInfo
                        ?: source.customChatId?.let { LiveChatUtil.getChatWithAnyId(it) }?.let { VisitorInfo(it) }
                    listener?.onSuccess(if (visitor != null) arrayListOf(visitor) else ArrayList<VisitorInfo>())
                    if (openChat == true && visitor != null) {
                        open(visitor.id)
                    }
                } else {
                    listener?.onFailure(status.code, status.message)
                }
            }
            return Unit
        }

        /** Opens the chat screen of the chat with that id (in any of its id forms). */
        @JvmStatic
        fun open(chatId: String?) {
            LiveChatUtil.openChat(ActivityHolder.currentActivity, chatId, false, false, false, false, null, null, null)
        }

        /** The chat with that id, or CHAT_NOT_FOUND (ChatLookupCoroutine, then ChatStartCoroutine). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun get(chatId: String?, callback: ChatCallback?) {
            ChatStateHub.messagesState.launch {
                val chat = withContext(Dispatchers.IO, ChatLookupCoroutine(chatId, null) as suspend CoroutineScope.() -> SalesIQChat?)
                if (callback != null) {
                    withContext(Dispatchers.Main, ChatStartCoroutine(chat, callback, chat?.let { VisitorInfo(it) }, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }

        /** The visitor's stored chats, latest activity first. */
        @JvmStatic
        fun getList(listener: ConversationListener?) {
            ChatStateHub.messagesState.launch {
                withContext(Dispatchers.IO) { runCatching { AppSettings.syncConversations() } }
                val chats = withContext(Dispatchers.IO) { LiveChatUtil.getConversations(null) }
                val list = ArrayList<VisitorInfo>()
                for (chat in chats) {
                    list.add(VisitorInfo(chat))
                }
                withContext(Dispatchers.Main) { listener?.onSuccess(list) }
            }
        }

        /** The portal's departments with whether each is online now. */
        @JvmStatic
        fun getDepartments(listener: DepartmentListener?) {
            val list = ArrayList<DepartmentItem>()
            for (department in ChatHelper.getDepartments()) {
                list.add(DepartmentItem(department.id, department.name, department.isOnline == true))
            }
            listener?.onSuccess(list)
        }

        /** The names of the portal's departments. */
        @JvmStatic
        fun getDepts(): ArrayList<String> {
            val names = ArrayList<String>()
            for (department in ChatHelper.getDepartments()) {
                department.name?.let { names.add(it) }
            }
            return names
        }

        /**
         * Loads the attender's image. When loading fails the listener gets the default operator
         * image if fetchDefaultImage is set, otherwise error 607.
         */
        @JvmStatic
        fun fetchAttenderImage(attenderId: String?, fetchDefaultImage: Boolean, listener: OperatorImageListener?) {
            val application = MobilistenInitProvider.L!!
            val dark = "DARK".equals(ThemeUtils.getThemeMode(application), ignoreCase = true)
            val defaultImage: Drawable? = ContextCompat.getDrawable(application, if (dark) R.drawable.conversation_avatar_dark else R.drawable.conversation_avatar_light)
            Glide.with(application)
                .load(AvatarUrls.forAttender(attenderId, false))
                .listener(ImageLoadListener(fetchDefaultImage, listener, arrayOf(defaultImage), 1) as RequestListener<Drawable>)
                .submit()
        }

        /** Shows or hides a part of the chat screen; the screens read the stored choice. */
        @JvmStatic
        fun setVisibility(component: ChatComponent, visible: Boolean) {
            val key: PreferenceKey? = when (component) {
                ChatComponent.end -> PreferenceKey.ChatComponentEndChat
                ChatComponent.endWhenInQueue -> PreferenceKey.ChatComponentEndChatWhenInQueue
                ChatComponent.endWhenBotConnected -> PreferenceKey.ChatComponentEndChatWithBot
                ChatComponent.endWhenOperatorConnected -> PreferenceKey.ChatComponentEndChatWithAgent
                ChatComponent.reopen -> PreferenceKey.ChatComponentReopenChat
                else -> null
            }
            if (key != null) {
                PreferenceReader.putBooleanPreference(key, visible).apply(false)
                return
            }
            // The others are kept in the SDK's preferences, under the names LiveChatUtil reads
            // where it reads one, else under the component's name.
            val name = when (component) {
                ChatComponent.feedback -> "feedback_enabled"
                ChatComponent.rating -> "rating_enabled"
                ChatComponent.fileShare -> "file_sharing_enabled"
                ChatComponent.operatorImage -> "operator_image_in_chat"
                else -> component.name
            }
            AppConfig.getPreferences()?.edit()?.putBoolean(name, visible)?.apply()
        }

        /** How long, in seconds, a new chat waits for an operator before it is missed. */
        @JvmStatic
        fun setWaitingTime(seconds: Int) {
            AppConfig.getPreferences()?.edit()?.putLong("chat_waiting_time", seconds.toLong())?.apply()
        }

        /** How long after a chat ends the feedback may still be given. */
        @JvmStatic
        fun showFeedback(upToDuration: Int) {
            val batch: PreferenceBatch = PreferenceReader.newPreferenceBatch()
            batch.pending[PreferenceKey.FeedbackValidityDuration] = upToDuration
            batch.apply(false)
        }

        /** Whether the feedback prompt comes back after the visitor skipped it. */
        @JvmStatic
        fun showFeedbackAfterSkip(enable: Boolean) {
            PreferenceReader.putBooleanPreference(PreferenceKey.ShowFeedbackAfterSkip, enable).apply(false)
        }

        /** Hides (or shows again) the visitor's queue position while waiting for an operator. */
        @JvmStatic
        fun hideQueueTime(hide: Boolean) {
            PreferenceReader.putBooleanPreference(PreferenceKey.ChatComponentQueuePosition, !hide).apply(false)
        }
    }

    object FAQ {

        /** The knowledge base's articles (the first 99). */
        @JvmStatic
        fun getArticles(listener: FAQListener) {
            ChatStateHub.messagesState.launch(Dispatchers.IO) {
                ArticlesFetchJob(listener).run()
            }
        }
    }
}
