/*
 * Runs many unrelated deferred jobs through one Runnable: the constructor captures a target
 * object, two arguments and an integer kind, and run() picks a branch by kind and casts the three
 * slots to the types that branch expects. The branches cover media-period queue bookkeeping, app
 * initialization and crash-report constants delivered through a TaskCompletionSource, config
 * defaults, RTP transport setup, building a pre-chat form field list, forwarding WebView client
 * events over a platform channel, Retrofit callback delivery, emoji metadata loading,
 * personalization exposure logging, key event synthesis and chat refresh. Branches share no state;
 * each one only touches the objects passed in. A caller must pair each kind with slot values of
 * the matching types, or the casts throw ClassCastException when run() executes.
 */
package app.background.tasks

import app.util.Reflection
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import analytics.AnalyticsBridge
import analytics.AnalyticsBridgeImpl
import app.chat.ui.ChatFragment
import com.google.firebase.FirebaseApp as CoreApp
import com.google.android.gms.tasks.Tasks
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.BackgroundTaskAccess as AnalyticsAccess
import androidx.emoji2.text.BackgroundTaskAccess as EmojiAccess
import bridge.CorePlugin
import bridge.InitializeResponse
import callbacks.ClickHandler
import app.ui.viewer.ViewCallback
import channels.BasicChannel
import channels.DualHolder
import com.google.common.collect.ImmutableList as FixedList
import com.google.android.gms.internal.measurement.A1_2
import com.onesignal.core.activities.PermissionsActivity
import com.zoho.livechat.android.listeners.SalesIQChatListener
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import config.Personalization
import config.RemoteSettings
import configdata.ConfigSnapshot
import app.chatlist.ConversationType
import crash.CrashReportPlugin
import defaults.DefaultsBuilder
import androidx.core.util.Pair as EntryPair
import androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher as SourceEvents
import images.ImageLoader
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import keyboard.KeyResponder
import keys.KeyPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.media3.exoplayer.source.MediaLoadData as LoadData
import lookup.LatestMessageQuery
import java.util.HashMap as SimpleMap
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as PeriodId
import androidx.media3.exoplayer.source.MediaSourceEventListener as SourceEventListener
import messaging.EngineMessenger as Messenger
import results.CoroutineUtils as NumberUtils
import outcomes.FormResults
import payload.DefaultsPayload
import app.dorveno.DorveNoCallback
import app.dorveno.ChatFormController as DorveNoFragment
import prechatjobs.FormLoadJob
import com.google.firebase.inject.Provider as ValueProvider
import kotlin.jvm.internal.Ref.ObjectRef as ChatHolder
import kotlin.jvm.internal.Ref.LongRef as LongHolder
import com.bumptech.glide.request.RequestListener
import android.graphics.drawable.Drawable
import app.tasks.TaskRunnable as FragmentRunnable
import runnables.ListPostRunnable
import app.scopes.ChatStateHub as AppScopes
import services.IntentWorker
import services.SettingsCallable
import streaming.DataChannel
import streaming.LoadInfo
import streaming.RtpLoader
import app.livechat.ChatSyncManager
import com.google.android.gms.tasks.TaskCompletionSource as ResultSource
import config.TimeUtil
import chat.ui.FileMessageHolder
import app.channel.handlers.AppContextHolder
import webbridge.ReplyCallback
import webbridge.ReplyHandler
import webbridge.WebClientProxy
import java.io.File
import java.io.IOException
import java.util.AbstractMap
import java.util.Hashtable
import java.util.concurrent.ThreadPoolExecutor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The meaning of target, first and second changes with kind, and any kind outside 0..20, negative
 * values included, falls through to the final chat-refresh branch.
 */
class BackgroundTask(val target: Any?,val first: Any?,val second: Any?,val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, target is the analytics collector, first is a builder of period ids
                // and second is the period id being read.
                val periodQueue = target as DefaultAnalyticsCollector
                @Suppress("UNCHECKED_CAST")
                val list = (first as FixedList.Builder<PeriodId>).build()
                val analytics = periodQueue
                val player = AnalyticsAccess.player(analytics)

                val tracker = AnalyticsAccess.queueTracker(analytics)

                // The whole queue is replaced before the playing and reading ids are set, so those
                // ids always point into the new queue.
                AnalyticsAccess.setQueue(tracker, FixedList.copyOf(list))

                // With an empty list, the playing and reading ids keep their old values; only a
                // non-empty list makes its head the playing period.
                if (!list.isEmpty()) {
                    AnalyticsAccess.setPlaying(tracker, list[0] as PeriodId)
                    AnalyticsAccess.setReading(tracker, second as PeriodId)
                }

                // The current period is recomputed only when none is tracked, by resolving the
                // player's position against the new queue, the playing id and the stored period.
                if (AnalyticsAccess.current(tracker) == null) {
                    AnalyticsAccess.setCurrent(tracker, AnalyticsAccess.findCurrentPlayerMediaPeriodInQueue(
                        player, AnalyticsAccess.queue(tracker), AnalyticsAccess.playing(tracker), AnalyticsAccess.period(tracker)
                    ))
                }

                // Timelines are refreshed last, so they see the final queue and the final current
                // period.
                AnalyticsAccess.updateMediaPeriodTimelines(tracker, player.currentTimeline)

            }

            1 -> {
                // For kind 1, first is the app instance and second is the completion source, which
                // receives either an InitializeResponse or the failure.
                val app = first as CoreApp?
                val result = second as ResultSource<Any?>
                CorePlugin.authDomains
                target as CorePlugin
                try {
                    // A deleted app throws here, and a null app throws a NullPointerException from
                    // !!; the catch below turns either one into a failed task instead of a crash.
                    Reflection.call(CoreApp::class.java, "checkNotDeleted", app!!)
                    val name = app.name
                    Reflection.call(CoreApp::class.java, "checkNotDeleted", app)
                    val options = CorePlugin.optionsToMap(app.options)
                    val dataCollectionEnabled = app.isDataCollectionDefaultEnabled()
                    // Tasks.await blocks until the plugin constants for this app are gathered, and
                    // it throws if called on the main thread, so this branch must run on a
                    // background thread.
                    val pluginConstants = Tasks.await(
                        FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app)
                    ) as Map<*, *>?
                    val response = InitializeResponse()
                    // name and pluginConstants are required fields, so a null value fails the task
                    // with an IllegalStateException instead of sending a partial response.
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    response.name = name
                    response.options = options
                    response.dataCollectionEnabled = dataCollectionEnabled
                    if (pluginConstants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    response.pluginConstants = pluginConstants
                    result.setResult(response)
                } catch (e: Exception) {
                    // Any exception thrown above, including the null checks and the await, reaches
                    // the waiting task here.
                    result.setException(e)
                }
            }

            2 -> {
                // For kind 2, first is the completion source, second is the app and target is the
                // crash plugin, which may be null.
                val result = first as ResultSource<Any?>
                val app = second as CoreApp?
                val plugin = target as CrashReportPlugin?
                try {
                    // The map starts empty, so an app other than the default one still gets a
                    // valid empty map.
                    val constants: AbstractMap<String, Any?> = SimpleMap(0)

                    Reflection.call(CoreApp::class.java, "checkNotDeleted", app!!)

                    // Only the app named "[DEFAULT]" reports the collection flag, and the flag is
                    // read for the default instance, not for the app that was passed in.
                    if (app.name == "[DEFAULT]") {
                        constants.put(
                            "isCrashlyticsCollectionEnabled",
                            CrashReportPlugin.collectionEnabled(plugin, CoreApp.getInstance())
                        )
                    }
                    result.setResult(constants)
                } catch (e2: Exception) {
                    result.setException(e2)
                }
            }

            3 -> {
                // The activity, the permission names and the grant results are passed through
                // unchanged.
                PermissionsActivity.a(
                    target as PermissionsActivity?,
                    first as Array<String>?,
                    second as IntArray?
                )
            }

            4 -> {
                // For kind 4, target is the map of defaults, first is the settings object and
                // second is the completion source.
                val defaults = target as Map<*, *>?
                val remoteSettings = first as RemoteSettings?
                val result = second as ResultSource<Any?>
                try {
                    // Every value is stored as a string: a String as it is, a Long or Double
                    // through toString, and an Int widened to Long first, so 5 becomes "5". A null
                    // value keeps a null entry.
                    val builder = DefaultsBuilder()
                    builder.values = HashMap()
                    for (entry in defaults!!.entries) {
                        val value = entry.value
                        if (value is String) {
                            builder.values.put(entry.key as String, value)
                            continue
                        }
                        if (value is Long) {
                            builder.values.put(entry.key as String, value.toString())
                            continue
                        }
                        if (value is Int) {
                            builder.values.put(entry.key as String, value.toLong().toString())
                            continue
                        }
                        if (value is Double) {
                            builder.values.put(entry.key as String, value.toString())
                            continue
                        }
                        // Values of any other type, such as Boolean, add no entry. A key that is
                        // not a String throws ClassCastException, which fails the task.
                        if (value == null) {
                            builder.values.put(entry.key as String, null)
                        }
                    }
                    val payload = DefaultsPayload(builder)
                    // The callable is built with mode 2 and runs on the settings executor.
                    // Awaiting it means the task completes only after that call finishes, and a
                    // failure in it reaches setException.
                    val callable = SettingsCallable(remoteSettings!!, 2, payload)
                    Tasks.await(Tasks.call(remoteSettings.executor, callable))
                    // Success carries no value, so callers only see that the task completed.
                    result.setResult(null)
                } catch (e5: Exception) {
                    result.setException(e5)
                }
            }

            5 -> {
                // For kind 5, the target's listener holds the load info, first is the chosen
                // transport string and second is the data channel.
                val callbackHolder = (target as RtpLoader).listener
                val transport = first as String?
                val loadInfo = callbackHolder.target as LoadInfo
                loadInfo.transport = transport
                val channel = second as DataChannel
                val interleavedListener = channel.interleavedListener()
                val period = loadInfo.period
                // Only a channel that returns an interleaved listener registers it on the client's
                // control channel under its local port and marks the period as using TCP. Other
                // channels leave that flag unchanged.
                if (interleavedListener != null) {
                    val client = period.client
                    val port = channel.localPort()
                    client.controlChannel.interleavedListeners.put(port, interleavedListener)
                    period.usingTcp = true
                }
                // This runs in both cases, after the transport and the TCP flag have been
                // recorded.
                period.setupTracksIfReady()
            }

            6 -> {
                // For kind 6, target is the form fragment, first is an optional department and
                // second is an optional initial message.
                val fragment = target as DorveNoFragment
                // If the fragment has no context, the application context is used instead; it is
                // force-unwrapped, so a missing application context throws.
                val context: Context = if (fragment.currentContext() != null) {
                    fragment.currentContext()
                } else {
                    MobilistenInitProvider.L
                    AppContextHolder.applicationContext()!!
                }
                // Decides whether the campaign field keeps its place in the form or goes last
                val campaignInline = context.resources.getBoolean(2130968587)
                // A department picks the form by its online state, and a null isOnline counts as
                // offline; with no department the default form is used.
                val department = first as Channel.Department?
                val formResult = if (department != null) {
                    fragment.formFor(department.isOnline == true)
                } else {
                    fragment.defaultForm
                }
                // If the form result has not succeeded yet, a load job starts on the app scope and
                // hands the outcome to a callback. The field list is built only when the result
                // has already succeeded.
                val loaded = FormResults.isSuccess(formResult)
                val initialMessage = second as String?
                if (!loaded) {
                    val type = if (fragment.isCallMode) ConversationType.Call else ConversationType.Chat
                    val viewModel = fragment.dorveNoFormViewModel
                    val callback = DorveNoCallback(fragment, department, initialMessage, 1)
                    AppScopes.scope.launch { FormLoadJob(viewModel, type, formResult, callback::invoke).run() }
                } else {
                    val form = FormResults.formOf(formResult)
                    // This is the ordered list of (field type, message) pairs posted to the
                    // fragment at the end. The order of the adds below is the order the fields
                    // appear.
                    val fields = ArrayList<Any?>()
                    val handler = fragment.handler
                    if (form != null) {
                        val messages = form.messages
                        var campaignEntry: Any?
                        var departmentHandled: Boolean
                        var noFields: Boolean
                        // departmentHandled records whether a suggestions message already settled
                        // the department. noFields stays true only while nothing asks for user
                        // input.
                        if (messages != null) {
                            departmentHandled = false
                            noFields = true
                            campaignEntry = null
                            for (message in messages) {
                                // Each message with an input card becomes a field, and name, email
                                // and phone messages are also stored on the fragment. Other card
                                // types and a null type are skipped without clearing noFields.
                                val inputCard = message.meta?.inputCard
                                if (inputCard != null) {
                                    val type = inputCard.type
                                    if (type != null) {
                                        if (type == Form.Message.Meta.InputCard.Type.VisitorName) {
                                            fragment.nameMessage = message
                                            fields.add(EntryPair(DorveNoFragment.FieldType.Name, message))
                                        } else if (type == Form.Message.Meta.InputCard.Type.VisitorEmail) {
                                            fragment.emailMessage = message
                                            fields.add(EntryPair(DorveNoFragment.FieldType.Email, message))
                                        } else if (type == Form.Message.Meta.InputCard.Type.VisitorPhone) {
                                            fragment.phoneMessage = message
                                            fields.add(EntryPair(DorveNoFragment.FieldType.Phone, message))
                                        } else {
                                            // The campaign pair is always kept in campaignEntry.
                                            // It is added here only when the resource flag is
                                            // true; otherwise it is appended later, after the
                                            // message field.
                                            if (type != Form.Message.Meta.InputCard.Type.Campaign) {
                                                continue
                                            }
                                            val campaignType = DorveNoFragment.FieldType.Campaign
                                            campaignEntry = EntryPair(campaignType, message)
                                            if (campaignInline) {
                                                fields.add(EntryPair(campaignType, message))
                                            }
                                        }
                                        noFields = false
                                    }
                                    continue
                                }
                                // A message without an input card must have meta, or !! throws. A
                                // message that has suggestions decides the department.
                                if (message.meta!!.suggestions != null) {
                                    val departments = fragment.filterDepartments(fragment.allDepartments(), fragment.chat)
                                    val chat = fragment.chat
                                    // If an existing chat names a department, the matching
                                    // department is selected, ignoring case, and no field is
                                    // added. When several departments match, the last one wins.
                                    if (chat != null && chat.departmentName != null) {
                                        val size = departments.size
                                        for (index in 0 until size) {
                                            val candidate = departments[index] as Channel.Department
                                            if (fragment.chat!!.departmentName.equals(candidate.name, ignoreCase = true)) {
                                                fragment.selectedDepartment = candidate
                                            }
                                        }
                                    } else {
                                        // Without such a chat, more than one department adds a
                                        // picker field, exactly one department is selected
                                        // silently, and zero departments leave the selection
                                        // untouched. Each of these cases marks the department as
                                        // handled.
                                        if (departments.size > 1) {
                                            fields.add(EntryPair(DorveNoFragment.FieldType.Department, message))
                                            departmentHandled = true
                                            noFields = false
                                            continue
                                        }
                                        if (departments.size == 1) {
                                            fragment.selectedDepartment = departments[0] as Channel.Department
                                        }
                                    }
                                    departmentHandled = true
                                }
                            }
                        } else {
                            campaignEntry = null
                            departmentHandled = false
                            noFields = true
                        }
                        val isCall = fragment.isCallMode
                        val chat = fragment.chat
                        // A chat whose latest message can be found counts as an ongoing
                        // conversation; the query blocks this thread on the IO dispatcher. Without
                        // a chat, call mode or a supplied initial message also counts. In every
                        // other case a free-text message field is added.
                        val hasConversation = if (!isCall && chat != null) {
                            runBlocking(Dispatchers.IO, LatestMessageQuery(chat.convID)) as Message? != null
                        } else {
                            isCall || initialMessage != null
                        }
                        if (!hasConversation) {
                            fields.add(EntryPair(DorveNoFragment.FieldType.Message, null))
                            noFields = false
                        }
                        // A campaign field that is not inline goes after the message field.
                        // noFields was already cleared when its card was seen.
                        if (campaignEntry != null && !campaignInline) {
                            fields.add(campaignEntry)
                        }
                        // When consent is required, the consent field is added after all the
                        // others.
                        if (LiveChatUtil.requireChatGDPRConsent()) {
                            fields.add(EntryPair(DorveNoFragment.FieldType.ChatConsent, null))
                            noFields = false
                        }
                        // If no suggestions message chose a department, the first filtered
                        // department becomes the default; an empty list leaves the selection
                        // unset.
                        if (!departmentHandled) {
                            val currentChat = fragment.chat
                            val departments = fragment.filterDepartments(fragment.allDepartments(), currentChat)
                            if (!departments.isEmpty()) {
                                fragment.selectedDepartment = departments[0] as Channel.Department
                            }
                        }
                        // Nothing is left to ask, so the form is submitted directly; every path
                        // that adds a field also clears noFields, so the list posted below is
                        // empty here.
                        if (noFields) {
                            fragment.submitWithoutForm()
                        }
                    } else {
                        // With a successful result that holds no form, only the message field can
                        // be added. When a conversation already exists, a kind-14 runnable is
                        // posted to the fragment.
                        val isCall = fragment.isCallMode
                        val chat = fragment.chat
                        val hasConversation = if (!isCall && chat != null) {
                            runBlocking(Dispatchers.IO, LatestMessageQuery(chat.convID)) as Message? != null
                        } else if (!isCall && initialMessage == null) {
                            false
                        } else {
                            true
                        }
                        if (!hasConversation) {
                            fields.add(EntryPair(DorveNoFragment.FieldType.Message, null))
                        }
                        if (hasConversation && FormResults.isSuccess(formResult)) {
                            handler.post(FragmentRunnable(14, fragment))
                        }
                    }
                    // On every successful path the start button gets its listener, and the field
                    // list is posted through the fragment's handler so the list is applied on that
                    // handler's thread.
                    fragment.startButton.setOnClickListener(ClickHandler(1, fragment))
                    handler.post(ListPostRunnable(fragment, 26, fields))
                }
            }

            7 -> {
                // The proxy, view and client-certificate request are sent as a three-element
                // message on the named channel, using the registrar's codec. The reply goes
                // through a kind-6 ReplyHandler to the callback.
                val replyCallback = ReplyCallback(2)
                val args = arrayOfNulls<Any>(3)
                val proxy = target as WebClientProxy
                val api = proxy.api
                args[0] = proxy
                val view = first as WebView
                args[1] = view
                val request = second as ClientCertRequest
                args[2] = request
                val registrar = api.registrar
                val codec = registrar.codec()
                BasicChannel(
                    registrar.messenger as Messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                    codec,
                    null
                ).send(args.asList(), ReplyHandler(6, replyCallback))
            }

            8 -> {
                // This packs the message the same way as kind 7, but for a resource request: it
                // goes on the requestLoading channel and uses a kind-7 reply handler.
                val replyCallback = ReplyCallback(2)
                val args = arrayOfNulls<Any>(3)
                val proxy = target as WebClientProxy
                val api = proxy.api
                args[0] = proxy
                val webView = first as WebView
                args[1] = webView
                val request = second as WebResourceRequest
                args[2] = request
                val registrar = api.registrar
                val codec = registrar.codec()
                BasicChannel(
                    registrar.messenger as Messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                    codec,
                    null
                ).send(args.asList(), ReplyHandler(7, replyCallback))
            }

            9 -> {
                // One listener gets the downstream format change, with the dispatcher's window
                // index and period id. A null load data throws from !!.
                val events = target as SourceEvents
                val windowIndex = events.windowIndex
                val listener = first
                val loadData = second as LoadData?
                (listener as SourceEventListener).onDownstreamFormatChanged(windowIndex, events.mediaPeriodId, loadData!!)
            }

            10 -> {
                // A canceled call is reported as a failure with an IOException, even when a
                // response exists. Otherwise the response in second is delivered.
                val call = (target as DualHolder).secondary as Call<Any?>
                val canceled = call.isCanceled()
                val callback = first as Callback<Any?>
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, second as Response<Any?>)
                }
            }

            11 -> {
                // The throwable in second is delivered as a failure for the held call.
                val call = (target as DualHolder).secondary as Call<Any?>
                (first as Callback<Any?>).onFailure(call, second as Throwable)
            }

            12 -> {
                // This builds the default emoji config for the loader's context, runs its metadata
                // loader on the given executor and wraps the callback with one tied to that
                // executor.
                val loader = target as EmojiCompat.MetadataRepoLoader
                val loadCallback = first as EmojiCompat.MetadataRepoLoaderCallback
                val executor = second as ThreadPoolExecutor

                try {
                    val config = DefaultEmojiCompatConfig.create(EmojiAccess.context(loader))
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    config.setLoadingExecutor(executor)
                    (EmojiAccess.metadataLoader(config) as EmojiCompat.MetadataRepoLoader).load(
                        EmojiAccess.closingCallback(loadCallback, executor)
                    )
                } catch (e11: Throwable) {
                    // Any failure, including a missing provider, goes to the callback, and the
                    // executor is shut down because no load will use it.
                    loadCallback.onFailed(e11)
                    executor.shutdown()
                }
            }

            13 -> {
                // The container's transition for the view in first ends before the effect in
                // second is marked complete. The effect class is found by name through reflection,
                // so renaming it breaks this at run time.
                val container = target as ViewGroup
                val operation = second
                container.endViewTransition(first as View?)
                Reflection.call(Reflection.type("androidx.fragment.app.DefaultSpecialEffectsController\$SpecialEffectsInfo"), "completeSpecialEffect", operation)
            }

            14 -> {
                val runnable = first as Runnable?
                val service = second as com.onesignal.core.internal.application.impl.b_2?
                com.onesignal.core.internal.application.impl.b_2.a(
                    target as com.onesignal.core.internal.application.impl.b_2?,
                    runnable,
                    service
                )
            }

            15 -> {
                // For kind 15, target is the file message holder, first is the message and second
                // is a holder whose element is the downloaded file.
                val textView = target as FileMessageHolder
                val message = first as Message
                val holder = second as ChatHolder<*>

                val imageView = textView.imageView
                // The image view is always made visible before loading. Image messages and other
                // types call different helpers on the download layout.
                imageView.visibility = View.VISIBLE
                android.support.v4.media.session.f_2.u(textView.progressView)

                if (message.messageType == Message.e_2.Image) {
                    android.support.v4.media.session.f_2.u(textView.downloadLayout)
                } else {
                    android.support.v4.media.session.f_2.A(textView.downloadLayout)
                }

                // The file's absolute path is also passed as the placeholder, with scale 10.0f,
                // and load results go to a kind-3 ViewCallback for this holder.
                val imgFile = holder.element as File
                ImageLoader.load(
                    imageView = imageView,
                    file = imgFile,
                    callback = ViewCallback(3, textView) as RequestListener<Drawable>,
                    placeholder = imgFile.absolutePath,
                    scale = 10.0f
                )
            }

            16 -> {
                val fileHolder = target as FileMessageHolder
                // first is a shared long holder, and this branch resets it to zero.
                val localFileSize = first as LongHolder
                val message = second as Message
                android.support.v4.media.session.f_2.A(fileHolder.downloadLayout)
                localFileSize.element = 0L
                val listener = fileHolder.fileListener
                // The stored size in the message extras is also reset through the view model, but
                // only when a listener is attached and the value from orZero is positive.
                if (listener != null) {
                    // The listener must be a ChatFragment; any other type throws
                    // ClassCastException.
                    val chatFragment = listener as ChatFragment
                    val extras = message.extras
                    if (NumberUtils.orZero(extras?.localFileSize) > 0) {
                        val model = chatFragment.chatViewModel
                        val id = message.id
                        val currentExtras = message.extras
                        model.updateMessageExtras(id, currentExtras?.copy(localFileSize = 0L))
                    }
                }
            }

            17 -> {
                val listener = second as SalesIQChatListener?
                LiveChatUtil.d(target as SalesIQChat?, first as String?, listener)
            }

            18 -> {
                val intent = first as Intent?
                val completion = second as ResultSource<Any?>
                val service = target as IntentWorker

                try {
                    // The completion is set in finally, so waiters resume even when handling
                    // throws; the exception still propagates out of run().
                    service.handleOnNewIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }

            19 -> {
                val personalization = target as Personalization
                val key = first as String
                val container = second as ConfigSnapshot
                val holder = personalization.holder

                // The analytics bridge is fetched from the provider, and if none is available
                // nothing is logged.
                val analytics = (holder.primary as ValueProvider<*>).get() as AnalyticsBridge?
                if (analytics != null) {
                    val metadata = container.personalizationMetadata
                    // Logging needs non-empty personalization metadata, non-empty configs,
                    // metadata for this key and a non-empty choiceId.
                    if (metadata.length() >= 1) {
                        val parameterName = container.configs
                        if (parameterName.length() >= 1) {
                            val armMetadata = metadata.optJSONObject(key)
                            if (armMetadata != null) {
                                val exposeChoiceId = armMetadata.optString("choiceId")
                                if (!exposeChoiceId.isEmpty()) {
                                    val assignments = holder.secondary as MutableMap<Any?, Any?>
                                    // Each choice is reported only once per key
                                    synchronized(assignments) {
                                        // Checking and storing under the map's lock stops two
                                        // threads from both logging the same choice. A different
                                        // choice for the key replaces the old one and is logged.
                                        if (exposeChoiceId == assignments[key]) {
                                            return
                                        }
                                        assignments[key] = exposeChoiceId
                                    }
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", key)
                                    bundle.putString("arm_value", parameterName.optString(key))
                                    bundle.putString("personalization_id", armMetadata.optString("personalizationId"))
                                    // arm_index falls back to -1 when the metadata has no
                                    // armIndex.
                                    bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1))
                                    bundle.putString("group", armMetadata.optString("group"))
                                    val logger = analytics as AnalyticsBridgeImpl
                                    // Two events are logged: one with the assignment details and
                                    // one carrying only the choice id.
                                    logger.logEvent("fp", "personalization_assignment", bundle)
                                    val bundle3 = Bundle()
                                    bundle3.putString("_fpid", exposeChoiceId)
                                    logger.logEvent("fp", "_fpc", bundle3)
                                }
                            }
                        }
                    }
                }
            }

            20 -> {
                val responder = target as KeyResponder
                val keyPair = first as KeyPair
                // An event is synthesized for the key pair, with false as the first argument and
                // the time of the original key event.
                responder.synthesizeEvent(
                    false,
                    keyPair.logicalKey,
                    keyPair.physicalKey,
                    (second as KeyEvent).eventTime
                )
            }
            else -> {
                // For any other kind, first is the chat id, target is a one-slot array that
                // receives the chat, and second is handed to A1_2.b, whose result is saved for the
                // chat id.
                val chatId = first as String?
                val chat = LiveChatUtil.getChat(chatId)
                val chats = target as Array<SalesIQChat>
                // The array slot lets the caller read the chat afterward. Its last-message time is
                // set to now before it is synced.
                chats[0] = chat
                chat.setLastmsgtime(TimeUtil.currentTime())
                ChatSyncManager.syncConversation(chats[0])

                val store = TimeUtil.store
                val lastTime = A1_2.b(second as Hashtable<*, *>?)
                store.saveTime(chatId, lastTime)
            }
        }
    }
}
