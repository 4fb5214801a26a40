/*
 * Acts as one multi-purpose callback whose integer variant picks what each implemented interface
 * method does: Flutter message-channel replies and handlers, Media3 extractor and track helpers,
 * Firebase transport factories, transition dispatch, and SalesIQ plugin method calls. A caller
 * builds an instance with a variant and passes it wherever one of the interfaces is expected, and
 * each override then branches on that variant, with unlisted variants falling into the branch's
 * else case. Method-channel calls are routed by variant to resource, chat, launcher or
 * notification handlers, which read arguments from the MethodCall, call the SalesIQ SDK or write
 * preferences, and answer through the MethodChannel.Result or a plugin callback. Push payloads
 * pass through processNotification, which picks a call, end-chat, pickup, chat-message or generic
 * notification path from the payload's addInfo fields.
 */
package app.channel.handlers

import app.util.Reflection
import android.app.Application
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.webkit.WebStorage
import androidx.media3.extractor.Extractor
import androidx.transition.Transition
import app.chat.message.MessageUtils
import app.chat.message2.AttachmentMessageHandler
import app.chat.message2.ChatMessageHandler
import app.chat.message2.RequestLogHandler
import app.chat.message2.TextMessageHandler
import app.chat.ui.TaskRunnable
import app.livechat.ChatSyncManager
import app.livechat.ConversationUris
import app.livechat.NotificationSource
import app.resources.ResourceFetchJob
import app.resources.ResourceHelper
import app.resources.ResourceListFetchJob
import app.scopes.ChatStateHub
import app.trigger2.PreferenceReader
import androidx.media3.common.util.Consumer as ValueConsumer
import calls.MediaManager
import chatui.ChatComponent
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.v1_2
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.EmbedActions
import com.zoho.salesiqembed.LauncherModes
import com.zoho.salesiqembed.f_2 as ResourceType
import com.zoho.salesiqembed.ZohoSalesIQ
import support.ChannelError
import com.belvovia.plugin.DeleteRunnable
import com.belvovia.plugin.PluginResultCallback
import com.belvovia.plugin.PluginValueCallback
import com.belvovia.plugin.ResourceCallback
import config.AppConfig
import config.TimeUtil as ServerClock
import editing.PreferenceBatch as PreferenceEditor
import errors.Failures
import extractors.ConstructorSupplier
import androidx.media3.common.TrackGroup
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import launcher.DragDismissJob
import launcher.LauncherManager
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.source.MediaPeriod
import notifications.NotificationCenter
import app.preferences.PreferenceKey
import app.notification.ImageDownloadTask
import push.NotificationHelper
import transition.ListenerNotification
import io.flutter.util.ViewUtils
import widgets.BubbleView
import app.util.ToastUtil
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.security.SecureRandom
import java.util.Hashtable
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Shared callback object; [variant] selects which channel reply, media helper,
 * component factory or SalesIQ plugin call it serves.
 */
class ChannelHandler(@JvmField val variant: Int) : BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>, Function<Any?, Any?>, ValueConsumer<Any>, ViewUtils.ViewVisitor,
    ConstructorSupplier, ComponentFactory<Any?>, MethodChannel.MethodCallHandler, ListenerNotification
{
    // The second argument is ignored, so an instance built this way behaves exactly like one built
    // from the variant alone.
    constructor(variant: Int, @Suppress("UNUSED_PARAMETER") extra: Any?) : this(variant)

    // Answers the view visitor with the visited view's focus state; the variant is not consulted
    // here.
    override fun run(view: View) = view.hasFocus()

    // Reads the drmSessionReference field of a SampleQueue SharedSampleMetadata value by
    // reflection and asks for its class; the result is discarded and the variant is not consulted.
    override fun accept(value: Any) { Reflection.get(Reflection.type("androidx.media3.exoplayer.source.SampleQueue\$SharedSampleMetadata"), "drmSessionReference", value).javaClass }

    // Variant 10 gives the simple class name of an extractor's underlying implementation, 11 turns
    // a media period into a list of its track group types, 13 gives one track group's type, 15
    // gives a map entry's key, and any other variant gives a map entry's value.
    override fun apply(input: Any?): Any? = when (variant) {
        10 -> (input as Extractor).underlyingImplementation.javaClass.simpleName
        11 -> {
            val trackGroups: TrackGroupArray = (input as MediaPeriod).getTrackGroups()
            // The mapper is built with variant 13, so each element passed through it takes the
            // TrackGroup-to-type branch of this same method.
            val mapper = ChannelHandler(13)
            // List(length, get) collects groups 0 to length-1, for example three groups give
            // indices 0, 1 and 2, and an empty array gives an empty list; Guava's Lists.transform
            // returns a lazy view, so copyOf fixes the mapped types into an immutable list once.
            ImmutableList.copyOf(Lists.transform(List(trackGroups.length, trackGroups::get), mapper))
        }
        13 -> (input as TrackGroup).type
        // Only variant 15 returns the key; every other unlisted variant reaches the else branch
        // and returns the value.
        15 -> (input as Map.Entry<*, *>).key
        else -> (input as Map.Entry<*, *>).value
    }
    
    // Variant 27 cancels, 28 pauses, and any other variant resumes the transition; isReverse is
    // not used for any of them.
    override fun dispatch(listener: Transition.TransitionListener, transition: Transition, isReverse: Boolean) {
        when (variant) {
            27 -> listener.onTransitionCancel(transition)
            28 -> listener.onTransitionPause(transition)
            else -> listener.onTransitionResume(transition)
        }
    }
    
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    // Variant 25 yields the FlacExtractor constructor that takes one int flags argument, or null
    // when the FLAC native library is not available; every other variant yields the no-argument
    // MidiExtractor constructor. Class.forName throws ClassNotFoundException when the module is
    // absent, which is why the exceptions are declared.
    override fun createExtractor(): Constructor<*>? = when (variant) {
        // isAvailable is a static method invoked reflectively, so its result is Any?; comparing
        // with true means only a Boolean true selects the constructor, while false or null give
        // null.
        25 -> if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable").invoke(null)
        ) Class.forName("androidx.media3.decoder.flac.FlacExtractor")
            .asSubclass(Extractor::class.java)
            .getConstructor(Int::class.javaPrimitiveType) else null
        else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor()
    }
    
    // Maps each variant to the Pigeon channel its reply came from: 0, 1, 2, 4, 6 and 8 are
    // new-instance replies for named WebView types, 5 and 7 are the onScrollChanged and
    // onReceivedRequestError callbacks, and variant 3 or any unlisted variant uses the
    // X509Certificate channel name.
    override fun reply(response: Any?) {
        when (variant) {
            0 -> onPigeonNewInstanceCommon(response, "dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance")
            1 -> onPigeonNewInstanceCommon(response, "dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance")
            2 -> onPigeonNewInstanceCommon(response, "dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance")
            4 -> onPigeonNewInstanceCommon(response, "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance")
            // Variant 5 applies the same reply check as the common helper, but names the
            // onScrollChanged channel in the connection error.
            5 -> {
                // A list reply carries an error triple of code, message and details; any non-list
                // reply, including null, is reported as a failed channel connection.
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code: String = response[0] as String
                        val errorMessage: String = response[1] as String
                        val details: String? = response[2] as String?
                        Result.failure<Unit>(ChannelError(code, errorMessage, details))
                    }
                } else Failures.error("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged'.", "")
                val marker = WebViewApi.marker
            }
            6 -> onPigeonNewInstanceCommon(response, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance")
            // Variant 7 repeats the same reply check for the onReceivedRequestError channel.
            7 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code: String = response[0] as String
                        val errorMessage: String = response[1] as String
                        val details: String? = response[2] as String?
                        Result.failure<Unit>(ChannelError(code, errorMessage, details))
                    }
                } else Failures.error("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError'.", "")
                val marker = WebViewClientApi.marker
            }
            8 -> onPigeonNewInstanceCommon(response, "dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance")
            else -> onPigeonNewInstanceCommon(response, "dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance")
        }
    }
    
    // Reads a Pigeon reply: a list with more than one element is read as code at index 0, message
    // at 1 and details at 2 (details may be null), for example ["E1", "bad", null] builds
    // ChannelError("E1", "bad", null); a list of zero or one element takes neither branch;
    // anything else goes to Failures.error with code channel-error and the channel name in the
    // message.
    private fun onPigeonNewInstanceCommon(o: Any?, message: String) {
        if (o is List<*>) {
            if (o.size > 1) {
                val code: String = o[0] as String
                val errorMessage: String = o[1] as String
                val details: String? = o[2] as String?
                Result.failure<Unit>(ChannelError(code, errorMessage, details))
            }
        } else Failures.error("channel-error", "Unable to establish connection on channel: '$message'.", "")
    }
    
    // Expects a list whose first element is the WebStorage to clear; the casts run before the try,
    // so a malformed message throws before any reply is sent.
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val storage: WebStorage = (message as List<*>)[0] as WebStorage
        // Catching Throwable means a reply is sent whether deleteAllData succeeds or throws: c_2.o
        // on success, c_2.s with the caught error otherwise.
        val list = try {
            storage.deleteAllData()
            c_2.o(null)
        } catch (e: Throwable) {
            c_2.s(e)
        }
        reply.reply(list)
    }
    
    // Firebase component factory: variant 18 creates the transport factory, 19 the legacy one, and
    // any other variant the backend one, all from the same container.
    override fun create(container: ComponentContainer): Any? = when (variant) {
        18 -> TransportRegistrar.createTransportFactory(container)
        19 -> TransportRegistrar.createLegacyTransportFactory(container)
        else -> TransportRegistrar.createBackendTransportFactory(container)
    }
    
    // Variant 21 serves resource calls, 22 chat calls, 23 launcher calls and any other variant
    // notification calls; the launcher handler receives no result, so its methods send no value
    // back to Dart.
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (variant) {
            21 -> handleResourceCall(call, result)
            22 -> handleChatCall(call, result)
            23 -> handleLauncherCall(call)
            else -> handleNotificationCall(call, result)
        }
    }
    
    // Every method except the two typeless ones must carry type 0, which maps to Articles; for
    // example {"type": 0} proceeds, while {"type": 1} or a missing type is answered with error 100
    // before any work is done.
    private fun handleResourceCall(call: MethodCall, result: MethodChannel.Result) {
        val application: Application? = DeleteRunnable.appContext
        // These two calls do not take a resource type argument.
        val isTypeless: Boolean = call.method == "getResourceDepartments"
                || call.method == "setRecentlyViewedCount"
        val arguments: Any? = call.arguments
        // With null arguments the type lookup is skipped, so a typed method then fails validation;
        // a non-integer type value makes the cast throw.
        val typeArgument: Int? = if (!isTypeless && arguments != null) call.argument<Any?>("type") as Int? else null
        val resourceType: ResourceType? =
            if (typeArgument != null && typeArgument == 0) ResourceType.Articles else null
        if (resourceType == null && !isTypeless) {
            result.error("100", "Invalid resource type", null)
            return
        }
        // A method name not listed here falls through without calling result.
        when (call.method) {
            "getResources" -> {
                // Department, parent category and search key are optional strings; page and limit
                // are converted through LiveChatUtil.getInteger, and ResourceCallback variant 2
                // delivers the outcome to result.
                val departmentId = call.argument<Any?>("departmentId") as String?
                val parentCategoryId = call.argument<Any?>("parentCategoryId") as String?
                val searchKey = call.argument<Any?>("searchKey") as String?
                val page: Int = LiveChatUtil.getInteger(call.argument<Any?>("page"))
                val limit: Int = LiveChatUtil.getInteger(call.argument<Any?>("limit"))
                EmbedActions.getResources(
                    resourceType,
                    departmentId,
                    parentCategoryId,
                    searchKey,
                    page,
                    limit,
                    ResourceCallback(result, 2)
                )
            }
            "setVisibility" -> {
                // Writes enablearticles only when SDK preferences exist and the type is Articles;
                // this method does not answer result.
                val visible = LiveChatUtil.getBoolean(call.argument<Any?>("should_show"))
                if (AppConfig.getPreferences() != null) {
                    val editor = AppConfig.getPreferences().edit()
                    if (resourceType == ResourceType.Articles) editor.putBoolean("enablearticles", visible)
                    editor.apply()
                }
            }
            "setRecentlyViewedCount" -> {
                // Here the arguments object itself is the integer count rather than a map, which
                // is why the method is exempt from the type check.
                val count = arguments as Int
                if (AppConfig.getPreferences() != null) {
                    val key = PreferenceKey.KnowledgeBaseRecentlyViewedLimit
                    val readerLazy = PreferenceReader.commonRepositoryLazy
                    val editor: PreferenceEditor = PreferenceReader.newPreferenceBatch()
                    // The count is staged in the batch's pending map under the
                    // recently-viewed-limit key and written by commit(false).
                    editor.pending.put(key, count)
                    editor.commit(false)
                }
            }
            "openResource" -> {
                // ResourceCallback variant 0 reports the open outcome back to Dart.
                val resourceId = LiveChatUtil.getString(call.argument<Any?>("id"))
                EmbedActions.openResource(resourceType, resourceId, ResourceCallback(result, 0))
            }
            "getSingleResource" -> {
                val resourceId = LiveChatUtil.getString(call.argument<Any?>("id"))
                val callback = ResourceCallback(result, 3)
                // Guards are checked in order: not initialized gives 500, SDK disabled gives 605,
                // no network gives 600; only when all pass is the fetch started.
                if (ToastUtil.isNotInitialized()) {
                    callback.onFailure(500, "Mobilisten not initialized")
                } else if (LiveChatUtil.isEnabled()) {
                    if (AppConfig.isNetworkAvailable()) {
                        // resourceType cannot be null here because validation already returned for
                        // typed methods without a type; ordinal 0 is Articles, and the fetch job
                        // runs on the IO scope and reports through callback variant 3.
                        if (resourceType!!.ordinal == 0) {
                            val helperLazy = ResourceHelper.callLazy
                            ChatStateHub.ioScope.launch { ResourceFetchJob(resourceId, callback).run() }
                        }
                    } else {
                        callback.onFailure(600, "No network connection")
                    }
                } else {
                    callback.onFailure(605, "mobilisten disabled")
                }
            }
            "getCategories" -> {
                // Uses the same guard order and error codes as getSingleResource, then fetches the
                // category list for the optional department and parent category on the IO scope,
                // reporting through callback variant 4.
                val departmentCategories = call.argument<Any?>("departmentId") as String?
                val parentCategoryId = call.argument<Any?>("parentCategoryId") as String?
                val callback = ResourceCallback(result, 4)
                if (ToastUtil.isNotInitialized()) {
                    callback.onFailure(500, "Mobilisten not initialized")
                } else if (LiveChatUtil.isEnabled()) {
                    if (AppConfig.isNetworkAvailable()) {
                        if (resourceType!!.ordinal == 0) {
                            val helperLazy = ResourceHelper.resourceListManager
                            ChatStateHub.ioScope.launch {
                                ResourceListFetchJob(departmentCategories, parentCategoryId, callback).run()
                            }
                        }
                    } else {
                        callback.onFailure(600, "No network connection")
                    }
                } else {
                    callback.onFailure(605, "mobilisten disabled")
                }
            }
            "categorize" -> {
                // Resources are refreshed only when the requested value differs from the stored
                // one (default true); for example stored true and request false triggers a
                // refresh, then false is saved. The refresh is requested before the new value is
                // written.
                val componentId = LiveChatUtil.getBoolean(call.argument<Any?>("should_categorize"))
                if (AppConfig.getPreferences() != null) {
                    val sdkSP = AppConfig.getPreferences()
                    if (sdkSP.getBoolean(
                            "articles_category_visibility",
                            true
                        ) != componentId
                    ) ResourceHelper.refreshResources()
                    val editor = sdkSP.edit()
                    if (resourceType == ResourceType.Articles) editor.putBoolean(
                        "articles_category_visibility",
                        componentId
                    )
                    editor.apply()
                }
            }
            "combineDepartments" -> {
                // Same compare-refresh-store sequence as categorize, for
                // articles_departments_visibility with a stored default of false.
                val componentId = LiveChatUtil.getBoolean(call.argument<Any?>("merge"))
                if (AppConfig.getPreferences() != null) {
                    val sdkSP = AppConfig.getPreferences()
                    if (sdkSP.getBoolean(
                            "articles_departments_visibility",
                            false
                        ) != componentId
                    ) ResourceHelper.refreshResources()
                    val editor = sdkSP.edit()
                    if (resourceType == ResourceType.Articles) editor.putBoolean(
                        "articles_departments_visibility",
                        componentId
                    )
                    editor.apply()
                }
            }
            "getResourceDepartments" -> {
                // This method is typeless, so it repeats the initialization and enabled guards
                // itself; error codes are sent as strings, for example 500 becomes the code passed
                // to result.error.
                if (ToastUtil.isNotInitialized()) {
                    result.error(
                        LiveChatUtil.getString(500),
                        "Mobilisten not initialized",
                        null
                    )
                    return
                }
                if (LiveChatUtil.isEnabled()) {
                    // The departments from ResourceHelper are converted by
                    // DeleteRunnable.toDepartmentList before being returned to Dart.
                    val deptMap = DeleteRunnable.toDepartmentList(ResourceHelper.getDepartments())
                    result.success(deptMap)
                } else result.error(
                    LiveChatUtil.getString(605),
                    "mobilisten disabled",
                    null
                )
            }
            "isEnabled" -> {
                // Articles asks SalesIQ whether articles are enabled; any other type answers
                // false.
                val enabled: Boolean =
                    if (resourceType == ResourceType.Articles) LiveChatUtil.isArticlesEnabledFromSalesIQ() else false
                result.success(enabled)
            }
        }
    }
    
    // Each chat start method passes a PluginResultCallback holding a one-element true array, the
    // result and its own variant (1, 2 or 3), so each start path reports back to Dart through that
    // callback.
    private fun handleChatCall(call: MethodCall, result: MethodChannel.Result) {
        val application: Application? = DeleteRunnable.appContext
        when (call.method) {
            "startNewChat" -> {
                val question = LiveChatUtil.getString(call.argument<Any?>("question"))
                val customChatId = call.argument<Any?>("custom_chat_id") as String?
                val departmentName = call.argument<Any?>("department_name") as String?
                ZohoSalesIQ.Chat.start(
                    question,
                    customChatId,
                    departmentName,
                    PluginResultCallback(booleanArrayOf(true), result, 1)
                )
            }
            "initiateNewChatWithTrigger" -> {
                // custom_action_name falls back to an empty string when absent, while chat id and
                // department stay nullable.
                val customActionName = call.argument<Any?>("custom_action_name") as String? ?: ""
                val customChatId = call.argument<Any?>("custom_chat_id") as String?
                val departmentName = call.argument<Any?>("department_name") as String?
                ZohoSalesIQ.Chat.startWithTrigger(
                    customActionName,
                    customChatId,
                    departmentName,
                    PluginResultCallback(booleanArrayOf(true), result, 2)
                )
            }
            "startNewChatWithTrigger" -> {
                // This variant calls the startWithTrigger overload that takes no action name.
                val customChatId = call.argument<Any?>("custom_chat_id") as String?
                val departmentName = call.argument<Any?>("department_name") as String?
                ZohoSalesIQ.Chat.startWithTrigger(
                    customChatId,
                    departmentName,
                    PluginResultCallback(booleanArrayOf(true), result, 3)
                )
            }
            "hideQueueTime" -> ZohoSalesIQ.Chat.hideQueueTime(LiveChatUtil.getBoolean(call.arguments))
            "showFeedbackUpTo" -> {
                // The feedback duration is read from up_to_duration through
                // LiveChatUtil.getInteger and passed straight to the SDK.
                val upToDuration = LiveChatUtil.getInteger(call.argument<Any?>("up_to_duration"))
                ZohoSalesIQ.Chat.showFeedback(upToDuration)
            }
            "showFeedbackAfterSkip" -> {
                val enable = LiveChatUtil.getBoolean(call.argument<Any?>("enable"))
                ZohoSalesIQ.Chat.showFeedbackAfterSkip(enable)
            }
            "setChatWaitingTime" -> {
                // The arguments object is the bare waiting time, not a map.
                val millis = LiveChatUtil.getInteger(call.arguments)
                ZohoSalesIQ.Chat.setWaitingTime(millis)
            }
            "setChatComponentVisibility" -> {
                val componentName = LiveChatUtil.getString(call.argument<Any?>("component_name"))
                // Dart component names map to SalesIQ chat components, for example "pre_chat_form"
                // maps to ChatComponent.dorvenoForm; an unrecognised name yields null.
                val component = when (componentName) {
                    "pre_chat_form" -> ChatComponent.dorvenoForm
                    "feedback" -> ChatComponent.feedback
                    "visitor_name" -> ChatComponent.visitorName
                    "end_when_in_queue" -> ChatComponent.endWhenInQueue
                    "end_when_operator_connected" -> ChatComponent.endWhenOperatorConnected
                    "end_when_bot_connected" -> ChatComponent.endWhenBotConnected
                    "file_share" -> ChatComponent.fileShare
                    "media_capture" -> ChatComponent.mediaCapture
                    "reopen" -> ChatComponent.reopen
                    "end" -> ChatComponent.end
                    "operator_image" -> ChatComponent.operatorImage
                    "rating" -> ChatComponent.rating
                    "email_transcript" -> ChatComponent.emailTranscript
                    "screenshot" -> ChatComponent.screenshot
                    else -> null
                }
                // The visible flag is read and applied only for a recognised component; unknown
                // names are ignored silently.
                if (component != null) {
                    val componentId = LiveChatUtil.getBoolean(call.argument<Any?>("visible"))
                    ZohoSalesIQ.Chat.setVisibility(component, componentId)
                }
            }
            "showPayloadChat" -> {
                // The arguments must be a map, or the cast throws; only types "chat" and
                // "endChatDetails" open a chat, and only when the payload map contains chatId.
                val dataMap = call.arguments as Map<*, *>
                if ("endChatDetails" == dataMap["type"] || "chat" == dataMap["type"]) {
                    val payloadMap = dataMap["payload"] as Map<*, *>?
                    if (payloadMap != null && payloadMap.containsKey("chatId")) ZohoSalesIQ.Chat.open(payloadMap["chatId"] as String?)
                }
            }
            "getChat" -> {
                val chatId = LiveChatUtil.getString(call.argument<Any?>("chat_id"))
                // PluginValueCallback variant 0 returns the looked-up chat to Dart.
                ZohoSalesIQ.Chat.get(chatId, PluginValueCallback(result, 0))
            }
        }
    }
    
    private fun handleLauncherCall(call: MethodCall) {
        val application: Application? = DeleteRunnable.appContext
        when (call.method) {
            "show" -> {
                val visibilityMode: Int = LiveChatUtil.getInteger(call.argument<Any?>("visibility_mode"))
                // Dart visibility_mode 0 becomes SDK mode 1, 2 becomes 3, and any other value
                // becomes 2; for example 2 maps to 3.
                val siqMode = if (visibilityMode == 0) 1 else if (visibilityMode == 2) 3 else 2
                EmbedActions.showLauncher(siqMode)
            }
            "setVisibilityModeToCustomLauncher" -> {
                val visibilityMode: Int = LiveChatUtil.getInteger(call.argument<Any?>("visibility_mode"))
                // Applies the same mode mapping as show, then stores the converted visibility mode
                // as a string preference.
                val siqMode = if (visibilityMode == 0) 1 else if (visibilityMode == 2) 3 else 2
                // The custom launcher flag is set first, the mode is then persisted with
                // commit(false), and the launcher state is refreshed last.
                LauncherManager.customLauncherEnabled = true
                val prefs = PreferenceReader.putStringPreference(
                    PreferenceKey.CustomLauncherVisibilityMode,
                    LauncherModes.toVisibilityMode(siqMode).toString()
                )
                prefs.commit(false)
                LauncherManager.refreshLauncherState(false)
            }
            "setMinimumPressDuration" -> {
                val delayMillis = LiveChatUtil.getInteger(call.arguments).toLong()
                // Zero or negative durations are ignored and the previous duration stays; for
                // example 500 sets animationDuration to 500L.
                if (delayMillis > 0L) {
                    LauncherManager.animationDuration = delayMillis
                }
            }
            "enableDragToDismiss" -> {
                val isEnabled = LiveChatUtil.getBoolean(call.arguments)
                val launcherManager = LauncherManager
                // The drag-to-dismiss change runs as a DragDismissJob on the main scope.
                ChatStateHub.mainScope.launch(block = DragDismissJob(isEnabled, null))
            }
        }
    }
    
    private fun handleNotificationCall(call: MethodCall, result: MethodChannel.Result) {
        val application: Application? = DeleteRunnable.appContext
        when (call.method) {
            "registerPush" -> {
                // Token and test-device flag are handed to TaskRunnable variant 3 and submitted
                // through the executor helper; result is not answered.
                val token = LiveChatUtil.getString(call.argument<Any?>("token"))
                val isTestDevice = LiveChatUtil.getBoolean(call.argument<Any?>("isTestDevice"))
                LiveChatUtil.submitTaskToExecutorServiceSafely(TaskRunnable(3, token, isTestDevice))
            }
            "processNotification" -> {
                // The raw push map is passed to processNotification; no value is returned to Dart.
                @Suppress("UNCHECKED_CAST")
                val data = call.arguments as Map<Any?, Any?>?
                processNotification(data)
            }
            "isSDKMessage" -> {
                // Any exception, including a ClassCastException from a non-map argument, leaves
                // the answer false, so this method answers result.success in every case.
                var isSdkMessage = false
                try {
                    isSdkMessage = NotificationHelper.isSdkMessage(call.arguments as Map<*, *>?)
                } catch (e: Exception) {
                }
                result.success(isSdkMessage)
            }
            "getNotificationPayload" -> {
                val data = call.arguments as Map<*, *>?
                NotificationCenter.getPayload(data, false, PluginValueCallback(result, 1))
            }
            "setNotificationActionSource" -> {
                val source = LiveChatUtil.getString(call.arguments)
                // Only the exact, case-sensitive string "app" selects mode 1; anything else, such
                // as "App" or "sdk", selects mode 2.
                val mode = if ("app" == source) 1 else 2
                val centerLazy = NotificationCenter.instanceLazy
                val key = PreferenceKey.NotificationClickActionSource
                // Mode is only ever 1 or 2 here, so the stored value is "APP" or "SDK" and the
                // throwing branch is not taken.
                val storedSource = when (mode) {
                    1 -> "APP"
                    2 -> "SDK"
                    else -> throw NullPointerException()
                }
                PreferenceReader.putStringPreference(key, storedSource).commit(false)
            }
        }
    }
    
    // Routes a push payload: a missing addInfo means a plain message, addInfo without msg only
    // looks at the rfid type, a siq_call group goes to MediaManager, chat groups get chat
    // notifications, and siq_vh or siq_customer get a SIQ notification with an optional image.
    @Suppress("UNCHECKED_CAST")
    private fun processNotification(data: Map<Any?, Any?>?) {
        val pluginContext: Context? = DeleteRunnable.appContext
        // The plugin's application context is preferred; otherwise AppContextHolder is used and
        // the !! throws if it has none. This runs before the null and empty checks on data.
        val context = if (pluginContext != null) {
            pluginContext.applicationContext
        } else {
            val providerApplication = MobilistenInitProvider.application
            AppContextHolder.getAppContext()!!
        }
        val random: SecureRandom = NotificationHelper.random
        // Null and empty payloads return without logging or notifying.
        if (data == null) return
        try {
            if (data.isEmpty()) return
            LiveChatUtil.log("Firebase notification | data : " + v1_2.w(data))
            // A payload without addInfo shows only its unescaped msg, if there is one, and stops.
            if (!data.containsKey("addInfo")) {
                // Payloads without addInfo only carry a plain message.
                if (data.containsKey("msg")) {
                    val actualmsg = LiveChatUtil.unescapeHtml(data["msg"] as String?)
                    val badgecount = data["badge"] as String?
                    NotificationHelper.showMessageNotification(context, actualmsg)
                }
                return
            }
            // The Hashtable returned for the addInfo string holds the push fields read below, such
            // as groupid, chid, title, sender, dname, rmsg and t.
            val mhash = v1_2.t(data["addInfo"] as String?) as Hashtable<Any?, Any?>?
            if (!data.containsKey("msg")) {
                // With addInfo but no msg, nothing is shown; only an rfid entry whose mtype is 114
                // reaches ChatMessageHandler.getInstance before returning.
                if (data.containsKey("rfid")
                    && LiveChatUtil.getInteger((v1_2.t(data["rfid"] as String?) as Hashtable<Any?, Any?>)["mtype"]) == 114
                ) {
                    ChatMessageHandler.getInstance()
                }
                return
            }
            // The inner try logs any failure in the routing below, so one malformed push does not
            // escape this method.
            try {
                // A null addInfo result makes this throw, which the catch below logs.
                val info = mhash!!
                val groupId = LiveChatUtil.getString(info["groupid"])
                // Call pushes, matched case-insensitively, go to MediaManager and stop here.
                if (groupId.equals("siq_call", ignoreCase = true)) {
                    MediaManager.getInstance().handlePush(data, false)
                    return
                }
                // The chat id comes from addInfo; when it is empty, the rfid entry supplies it
                // through LiveChatUtil.getChatid, and that entry is kept for the later mtype and
                // ofi reads.
                var chid = LiveChatUtil.getString(info["chid"])
                var rchatchat: Hashtable<Any?, Any?>?
                if (chid.isEmpty()) {
                    rchatchat = v1_2.t(data["rfid"] as String?) as Hashtable<Any?, Any?>?
                    if (rchatchat != null) {
                        chid = LiveChatUtil.getChatid(LiveChatUtil.getString(rchatchat["chid"]))
                    }
                } else {
                    rchatchat = null
                }
                val badgeCount: Int = LiveChatUtil.getInteger(data["badge"])
                val message = LiveChatUtil.getString(data["msg"])
                val title = LiveChatUtil.getString(info["title"])
                val chat = LiveChatUtil.getChat(chid)
                // With no stored chat, chid is compared against "temp_chid", so for example an
                // unknown chid "123" gives chatissame false and the end-chat and pickup branches
                // return early.
                val currentChid = if (chat != null) chat.chid else "temp_chid"
                val chatissame = chid != null && chid == currentChid
                // Groups other than siq_vh and siq_customer end inside this block, and a group it
                // does not handle returns without notifying; siq_vh and siq_customer skip the
                // block and take the generic SIQ path below.
                if (!groupId.equals("siq_vh", ignoreCase = true)
                    && !groupId.equals("siq_customer", ignoreCase = true)
                ) {
                    // End-chat pushes apply only to a locally known chat; with a timer they store
                    // the timer start and length and return before the chat is closed locally.
                    if (groupId.equals("siq_endchat", ignoreCase = true)) {
                        if (!chatissame) return
                        NotificationHelper.showEndChatNotification(context, title, message, chid, data)
                        if (info.containsKey("timer")) {
                            val starttime: Long = LiveChatUtil.getLong(info["starttime"])
                            val timer: Int = LiveChatUtil.getInteger(info["timer"])
                            val providerApplication = MobilistenInitProvider.application
                            val currentConv: ContentResolver = AppContextHolder.getAppContext()!!.contentResolver
                            val values = ContentValues()
                            // The conversation row for this chid receives the timer start and
                            // length, and the same pair is also saved in SDK preferences as
                            // endtimerstart and endtimertime.
                            values.put("TIMER_START_TIME", starttime)
                            values.put("TIMER_END_TIME", timer)
                            currentConv.update(
                                ConversationUris.CONTENT_URI,
                                values,
                                "CHATID=?",
                                arrayOf<String?>(chid)
                            )
                            val editor: SharedPreferences.Editor = AppConfig.getPreferences().edit()
                            editor.putLong("endtimerstart", starttime)
                            editor.putInt("endtimertime", timer)
                            editor.apply()
                            return
                        }
                        // Without a timer, a chat not already at status 4 is closed locally:
                        // bubble removed, messages cleared, current chat id cleared, status set to
                        // 4, unread reset, synced, badge refreshed and CHAT_CLOSE raised. The
                        // status check keeps duplicate end pushes from repeating this.
                        if (chat != null && chat.status != 4) {
                            BubbleView.remove(chid)
                            MessageUtils.clearChat(chid)
                            LiveChatUtil.removeCurrentChatPKID()
                            chat.status = 4
                            chat.showContinueChat(true)
                            chat.unreadCount = 0
                            ChatSyncManager.syncConversation(chat)
                            LiveChatUtil.updateBadgeListener(NotificationCenter.getBadgeCount(), false)
                            MessageUtils.updateEndedChat(context, chat, ServerClock.currentTime(), 0L, 2)
                            LiveChatUtil.triggerChatListener("CHAT_CLOSE", chat)
                        }
                        return
                    }
                    if (groupId.equals("siq_pickupchat", ignoreCase = true)) {
                        // A pickup notification is shown only for a known chat that is not the
                        // active one.
                        if (chatissame && chid != AppConfig.getActiveChat().chatId) {
                            NotificationHelper.showPickupNotification(context, title, message, chid, data)
                        }
                        return
                    }
                    // Message pushes carry no groupid key at all and must name a non-empty chat
                    // other than the active one; a push that has a groupid value not handled above
                    // is dropped here.
                    if (!info.containsKey("groupid") && chid != null && chid.isNotEmpty()
                        && chid != AppConfig.getActiveChat().chatId
                    ) {
                        var conversation = LiveChatUtil.getChat(chid)
                        // The rfid entry is read here only when it was not already read during the
                        // chat id fallback.
                        if (rchatchat == null) {
                            rchatchat = v1_2.t(data["rfid"] as String?) as Hashtable<Any?, Any?>?
                        }
                        // An existing conversation has its timers reset to zero; a proactive push
                        // with no local conversation creates one with a random UUID, status 7 and
                        // the sender details, then syncs it; otherwise conversation stays null.
                        if (conversation != null) {
                            conversation.setTimerStartTime(0L)
                            conversation.setTimerEndTime(0)
                        } else if ("proactive" == info["module"] as String?) {
                            val poppedUpUuid = UUID.randomUUID().toString()
                            val createdTime = ServerClock.currentTime()
                            conversation = SalesIQChat(
                                poppedUpUuid,
                                chid,
                                null,
                                createdTime,
                                7,
                                SalesIQChat.a_2.Chat
                            )
                            conversation.setAttenderid(info["sender"] as String?)
                            conversation.setAttenderName(info["dname"] as String?)
                            conversation.setLastmsgtime(
                                if (info.containsKey("t")) LiveChatUtil.getLong(info["t"])
                                else ServerClock.currentTime()
                            )
                            conversation.setRchatid(if (rchatchat != null) rchatchat["chid"] as String? else null)
                            ChatSyncManager.syncConversation(conversation)
                        }
                        // Without an rfid entry mtype is -1; 64 marks a tracked visitor and 63 a
                        // file, and any other type is handled as text only when no ofi value is
                        // present.
                        val mtype: Int = if (rchatchat != null) LiveChatUtil.getInteger(rchatchat["mtype"]) else -1
                        val ofi = if (rchatchat != null) rchatchat["ofi"] as String? else null
                        val isTrackVisitor = mtype == 64
                        val isfile = mtype == 63
                        if (isTrackVisitor) {
                            // A tracked visitor's message (64) goes to the handler that the
                            // realtime "sendcusmsg" event uses; it finds the chat by visitor id.
                            val coordinator = ChatMessageHandler.getInstance()
                            ChatStateHub.ioScope.launch { RequestLogHandler(coordinator, info as Hashtable<String, Any?>).run() }
                        } else if (isfile) {
                            // File messages (63) are handled by AttachmentMessageHandler on the IO
                            // scope with the same coordinator and push fields.
                            val coordinator = ChatMessageHandler.getInstance()
                            ChatStateHub.ioScope.launch { AttachmentMessageHandler(coordinator, info as Hashtable<String, Any?>).run() }
                        } else if (ofi == null) {
                            // Plain text messages without ofi go to TextMessageHandler on the IO
                            // scope.
                            val coordinator = ChatMessageHandler.getInstance()
                            ChatStateHub.ioScope.launch { TextMessageHandler(coordinator, info as Hashtable<String, Any?>).run() }
                        }
                        // For a chat other than the active one, the conversation's unread count
                        // and the badge each rise by one before the launcher is refreshed.
                        if (chid != AppConfig.getActiveChat().chatId) {
                            if (conversation != null) {
                                conversation.unreadCount = conversation.unreadCount + 1
                            }
                            LiveChatUtil.updateBadgeListener(NotificationCenter.getBadgeCount() + 1)
                            if (conversation != null) {
                                ChatSyncManager.syncConversation(conversation)
                            }
                            LauncherManager.refreshLauncherState(false)
                        }
                        // Percent signs in msguid become underscores, for example "a%b" becomes
                        // "a_b", before the push is recorded with WMS as its source and t or the
                        // current server time as its timestamp.
                        val msgUUid = (info["msguid"] as String?)?.replace("%", "_")
                        ChatSyncManager.insertPushNotification(
                            context.contentResolver, chid, info["sender"] as String?,
                            info["dname"] as String?, NotificationSource.WMS, null, msgUUid, info["rmsg"] as String?,
                            null, null, if (info.containsKey("t")) LiveChatUtil.getLong(info["t"]) else ServerClock.currentTime(),
                            isTrackVisitor, isfile
                        )
                        // The notifier is obtained, cached on NotificationHelper, and used to
                        // cancel the notification with a null tag and id 1480 before a new one is
                        // shown.
                        NotificationHelper.obtainNotifier().also { NotificationHelper.notifier = it }.cancel(null, 1480)
                        // When in-app notifications are not allowed and the chat screen is
                        // visible, the notification is skipped; in every other case it is shown.
                        if (!LiveChatUtil.canShowInAppNotification() && AppConfig.isChatVisible) return
                        // File pushes show a string resource instead of rmsg, and the final flag
                        // is true only for plain text messages.
                        NotificationHelper.showChatNotification(
                            context,
                            chid,
                            if (conversation != null) conversation.convID else "",
                            info["dname"] as String?,
                            if (isfile) context.getString(2131820983) else info["rmsg"] as String?,
                            data,
                            if (info.containsKey("t")) LiveChatUtil.getLong(info["t"]) else ServerClock.currentTime(),
                            false,
                            !isfile && !isTrackVisitor
                        )
                    }
                    return
                }
                // siq_vh and siq_customer pushes are recorded with SIQ as the source, the group
                // id, timeuuid, targetlink, imgpath and the current server time.
                val thumbnailName = info["timeuuid"] as String?
                val threadid = info["targetlink"] as String?
                val thumbnail = info["imgpath"] as String?
                ChatSyncManager.insertPushNotification(
                    context.contentResolver,
                    null,
                    null,
                    null,
                    NotificationSource.SIQ,
                    groupId,
                    thumbnailName,
                    data["msg"] as String?,
                    threadid,
                    thumbnail,
                    ServerClock.currentTime()
                )
                // A non-blank imgpath hands the fields to an image download task and returns;
                // title goes into userName, msg into userId and targetlink into department, and
                // isAbsoluteUrl is true only for siq_customer.
                if (thumbnail != null && thumbnail.trim { it <= ' ' }.length > 0) {
                    val notificationTitle = info["title"] as String?
                    val formattedmessage = data["msg"] as String?
                    val badgeText = data["badge"] as String?
                    val isCustomer = groupId.equals("siq_customer", ignoreCase = true)
                    val downloadImage = ImageDownloadTask()
                    downloadImage.imagePath = thumbnail
                    downloadImage.context = context
                    downloadImage.chatId = thumbnailName
                    downloadImage.userName = notificationTitle
                    downloadImage.userId = formattedmessage
                    downloadImage.department = threadid
                    downloadImage.isAbsoluteUrl = isCustomer
                    downloadImage.params = data
                    downloadImage.execute()
                    return
                }
                // Without an image, the SIQ notification is shown directly with the title, msg,
                // targetlink and the full payload.
                NotificationHelper.showSiqNotification(
                    context, thumbnailName,
                    info["title"] as String?, data["msg"] as String?, threadid, null, data
                )
            } catch (e: Exception) {
                // Failures in the routing after addInfo is read are logged and the push is
                // dropped.
                LiveChatUtil.log(e)
            }
        } catch (e: Exception) {
            // The outer catch logs failures from the early logging, the addInfo read and the
            // no-msg rfid check.
            LiveChatUtil.log(e)
        }
    }
}
