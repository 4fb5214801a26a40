/*
 * Initialises the chat SDK from an app id, access key and optional auth. When a manager already
 * runs with the same keys and no restore is due, it only re-authenticates, and only if the
 * incoming JWT token differs from the stored refresh token. Otherwise it splits a data-centre
 * suffix off the app id, installs the security provider, swaps a new manager into
 * MobilistenInitProvider.P, registers lifecycle and connectivity hooks and starts the session.
 * Must be called on the main thread.
 */
package app.livechat

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.os.Looper
import app.auth.Providers
import app.channel.handlers.AppContextHolder
import app.channel.handlers.TaskCallback
import config.AppConfig
import auth2.TokenStore as AuthType
import auth2.SessionStage
import app.debug.DebugFlags
import app.lifecycle.ActivityTracker
import app.listeners.ActivityHolder
import app.network.NetworkState
import app.options.InitOptions
import app.preferences.PreferenceKey
import app.receivers.ConnectivityReceiver
import app.region.DataCenter
import app.region.DataCenterHolder
import com.zoho.livechat.android.modules.common.result.SalesIQResult.Error as ErrorResult
import app.session.SessionState
import app.startup.StartupTasks
import preferences.PreferenceStore
import app.util.ToastUtil
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.listeners.InitListener
import com.zoho.livechat.android.modules.jwt.ui.models.SalesIQJWTAuth
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.security.ProviderInstaller
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun initSdk(
    auth: AuthType?,
    zohoAppId: String,
    zohoAccessKey: String,
    context: Application,
    activity: Activity?,
    appConfig: InitOptions,
    initListener: InitListener?
) {
    // A stored refresh token marks a logged-in session and decides which auth type is expected
    // below.
    val isLoggedInSession = Providers.hasRefreshToken()
    val initProvider = MobilistenInitProvider.L
    val isAlreadyConfigured = Providers.hasRefreshToken()
    val expectedAuthClass = if (isAlreadyConfigured) SalesIQJWTAuth::class.java else null
    val actualClass = auth?.javaClass
    // A fresh start means the auth's class differs from the expected one, or the JWT rule says so.
    // With a token stored and auth null, the JWT class and null differ, giving true. With no token
    // and auth null, the classes are equal, auth isn't JWT and isAlreadyConfigured is false,
    // giving false. With a token stored and JWT auth, the classes are equal, auth is JWT and !true
    // gives false.
    val isFreshStart = expectedAuthClass != actualClass ||
            (auth is SalesIQJWTAuth).let { isJwtTransition ->
                if (isJwtTransition) !isAlreadyConfigured else isAlreadyConfigured
            }
    val hasProviderData = LiveChatUtil.getAndroidChannel() != null
    // Restoring needs both an existing Android channel and a fresh start.
    val isRestoring = hasProviderData && isFreshStart

    // The incoming auth is stored before either path runs; a null auth leaves the stored one
    // untouched.
    auth?.let { Providers.storeSalesIQAuth(it) }

    // A session is restored only for a logged-in user with no new auth passed in, e.g. token
    // stored, channel present, auth null.
    val shouldRestoreSession = isLoggedInSession && isRestoring && auth == null

    // Already initialised with the same keys: only the JWT session may need refreshing.
    if (MobilistenInitProvider.P != null) {
        val expectedKey = ToastUtil.getAppKey()
        val validSdkKey = ToastUtil.getAccessKey()

        val sdkKeyMatches = zohoAppId == expectedKey
        val accessKeyMatches = zohoAccessKey == validSdkKey

        // The fast path needs both keys to equal the stored ones and no pending restore; any
        // mismatch falls through to full initialisation.
        if (sdkKeyMatches && accessKeyMatches && !isRestoring) {
            val currentAuth = Providers.getSalesIQAuth()
            if (currentAuth is SalesIQJWTAuth) {
                val incomingToken = currentAuth.token

                val repo = Providers.storageLazy.value
                val store = (repo as repository.AuthenticationRepository).preferenceStore
                val preferenceKey = PreferenceStore.readValue(
                    store,
                    android.support.v4.media.session.f_2.s(PreferenceKey.JwtRefreshToken)
                )
                val preferenceValue: Any? = preferenceKey.data
                // Error results or a missing value count as no stored token; anything else is cast
                // to String.
                val storedToken: String? = when (preferenceValue) {
                    is ErrorResult -> null
                    is Error -> null
                    null -> null
                    else -> preferenceValue as String?
                }
                val tokenChanged = incomingToken != (storedToken ?: false)

                // Only a changed token triggers re-authentication; the listener is attached to the
                // manager first.
                if (tokenChanged) {
                    val sdkManager = ZohoLiveChat.getApplicationManager()
                    sdkManager?.initListener = initListener
                    ZohoLiveChat.getApplicationManager()

                    // Takes authenticate's direct return value, or suspends until it resumes the
                    // continuation.
                    val authResult = suspendCoroutineUninterceptedOrReturn<SalesIQResult<*>> { Providers.authenticate(
                        currentAuth,
                        SessionStage.Initialisation, it
                    ) }

                    if (authResult.isSuccess) {
                        initListener?.onInitSuccess()
                    } else {
                        // When authentication fails, a refresh with the same auth is tried; only
                        // its failure is reported, as code -1 and "Unknown error" when the error
                        // lacks them.
                        val refreshResult = suspendCoroutineUninterceptedOrReturn<SalesIQResult<*>> { Providers.refreshToken(
                            true,
                            currentAuth, it
                        ) }
                        if (!refreshResult.isSuccess && initListener != null) {
                            val error = refreshResult.error()
                            val errorCode = error?.code ?: -1
                            val errorMessage = error?.message ?: "Unknown error"
                            initListener.onInitError(errorCode, errorMessage)
                        }
                    }
                    // Skips full initialisation and leaves the listener attached to the manager.
                    return
                }
            }

            // Same keys and an unchanged or non-JWT auth: success is reported at once and the
            // listener is detached.
            initListener?.onInitSuccess()
            MobilistenInitProvider.P?.initListener = null
            return
        }
    }

    // The app id may carry a data centre suffix after "_".
    var sdkKey = zohoAppId
    val separatorIndex = sdkKey.indexOf("_")
    if (separatorIndex != -1) {
        // Only the first "_" splits: "key_eu" gives sdkKey "key" and the EU centre, while "key_xx"
        // or "a_b_eu" match no case and leave the data centre unchanged.
        val portalId = sdkKey.substring(separatorIndex + 1, sdkKey.length)
        sdkKey = sdkKey.substring(0, separatorIndex)

        when {
            "eu".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.EU

            "cn".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.CN

            "in".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.IN

            "au".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.AU

            "jp".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.JP

            "ca".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.CA

            "sa".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.SA

            "uae".equals(portalId, ignoreCase = true) ->
                DataCenterHolder.current = DataCenter.UAE
        }
    }

    val taskCallback = TaskCallback(14)
    Preconditions.checkNotNull(context, "Context must not be null")
    // Throws unless on the main thread, ahead of the asynchronous security-provider install, which
    // needs it.
    if (Looper.getMainLooper() !== Looper.myLooper()) {
        throw IllegalStateException("Must be called on the UI thread")
    }
    ProviderInstaller.installIfNeededAsync(context, taskCallback)

    // Activities are captured before the manager is replaced and put back at the end; on a first
    // init both take the activity argument.
    val previousActivity: Activity?
    val previousFallbackActivity: Activity?

    if (MobilistenInitProvider.P != null) {
        previousActivity = ActivityHolder.cachedActivity
        previousFallbackActivity = if (MobilistenInitProvider.P != null) {
            ActivityHolder.fallbackActivity
        } else null
    } else {
        previousActivity = activity
        previousFallbackActivity = activity
    }

    val newHolder = ActivityHolder(
        sessions = hashMapOf(),
        app = context
    )
    // The lifecycle tracker follows the app's activities from the first init on; a later init
    // replaces its registration rather than adding a second one.
    context.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE)
    context.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE)
    // Debug flags stay off while the new manager is wired up and are switched back on right after
    // the foreground check.
    DebugFlags.setEnabled(context, false)
    // The static flag limits the connectivity receiver to one registration across repeated inits.
    if (!ActivityHolder.isReceiverRegistered) {
        context.registerReceiver(
            ConnectivityReceiver(),
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
        ActivityHolder.isReceiverRegistered = true
    }

    // The new holder, with an empty session map, replaces the previous manager; only the cached
    // activities carry over, at the end.
    MobilistenInitProvider.P = newHolder
    // An activity that started before the first init (the launcher) already has the app in the
    // foreground; the tracker told no manager then.
    if (ActivityTracker.foreground) {
        newHolder.onMoveToForeground(null)
    }
    DebugFlags.setEnabled(context, true)
    StartupTasks.run()
    NetworkState.initialise(context, appConfig, true)
    AppConfig.saveAppControl()
    MobilistenInitProvider.P?.initListener = initListener

    // Offline: error 600 is reported and the listener detached, and neither the session start nor
    // isReady happens. With no listener the function simply returns.
    if (!NetworkState.isConnected()) {
        if (initListener != null) {
            initListener.onInitError(600, "No network connection")
            MobilistenInitProvider.P?.initListener = null
        }
        return
    }

    // Starts with the app id stripped of its data-centre suffix and the restore flags computed at
    // the top.
    AppContextHolder.start(
        sdkKey,
        zohoAccessKey,
        context,
        isRestoring,
        shouldRestoreSession
    )

    LiveChatUtil.reInitialiseExecutorService()

    ActivityHolder.isReady = true

    val applicationManager = MobilistenInitProvider.P
    // The listener is notified only when the session is already active; otherwise it stays
    // attached to the manager.
    if (applicationManager != null && SessionState.isActive) {
        applicationManager.notifyInitialised(initListener)
    }

    // Puts the captured activity back into the holder's static slot when a manager exists.
    if (previousActivity != null && ZohoLiveChat.getApplicationManager() != null) {
        ActivityHolder.cachedActivity = previousActivity
    }

    if (previousFallbackActivity != null && MobilistenInitProvider.P != null) {
        ActivityHolder.fallbackActivity = previousFallbackActivity
    }
}
