/*
 * Holds static entry points for clearing the current visitor. clearDataForRegisterVisitor launches
 * on ChatStateHub.messagesState and does all removal and any re-registration on the IO dispatcher.
 * It then switches to the main dispatcher, so onCleared runs only after that block has finished.
 * runWithContext is the full-clear shortcut, and getApplicationManager reads the init provider's P
 * field.
 */
package com.zoho.livechat.android

import android.app.Application
import app.auth.Providers
import app.listeners.ActivityHolder
import app.livechat.ConversationUris
import app.preferences.PreferenceKey
import app.scopes.ChatStateHub
import app.trigger2.PreferenceReader
import auth2.SessionStage
import auth2.TokenStore
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The SDK's application-level entry points. */
object ZohoLiveChat {

    /** The application manager that the last initialisation installed; null before the first. */
    @JvmStatic
    fun getApplicationManager(): ActivityHolder? = MobilistenInitProvider.P

    /**
     * Clears the current visitor's data before another visitor is registered (or none, when
     * unregistering): the visitor's identity and tokens always, the stored chats and their
     * notifications when asked. With an auth given, the visitor is then registered with it. Then
     * onCleared runs on the main thread; it takes no result (ClearVisitorDataTask's callback,
     * app.auth.ResumeContinuationAction, is a no-argument function). The fifth argument is not
     * read: every caller passes null.
     */
    @JvmStatic
    fun clearDataForRegisterVisitor(
        context: Application?,
        clearConversations: Boolean,
        clearNotifications: Boolean,
        auth: TokenStore?,
        unused: Any?,
        onCleared: () -> Any?
    ) {
        // The call returns at once and the work runs later in that coroutine scope, so callers
        // must wait for onCleared, not for the return, to know the data is gone.
        ChatStateHub.messagesState.launch {
            withContext(Dispatchers.IO) {
                // The identity and token keys are removed every time, before and regardless of the
                // deletions below.
                PreferenceReader.removePreference(PreferenceKey.VisitorName)
                PreferenceReader.removePreference(PreferenceKey.VisitorEmail)
                PreferenceReader.removePreference(PreferenceKey.VisitorPhone)
                PreferenceReader.removePreference(PreferenceKey.CVUID)
                PreferenceReader.removePreference(PreferenceKey.JwtAccessToken)
                PreferenceReader.removePreference(PreferenceKey.JwtAccessTokenExpiryTime)
                PreferenceReader.removePreference(PreferenceKey.JwtRefreshToken)
                PreferenceReader.removePreference(PreferenceKey.JwtRefreshExpiryTime)
                PreferenceReader.removePreference(PreferenceKey.JwtVisitorUniqueId)
                // A null context gives no resolver, so both deletions are skipped silently while
                // the preferences are still cleared.
                val resolver = context?.contentResolver
                // A failure of either delete is only logged; the auth step and onCleared still
                // run. If the conversations delete throws, the notifications delete is skipped.
                try {
                    if (clearConversations) {
                        resolver?.delete(ConversationUris.CONTENT_URI, null, null)
                    }
                    if (clearNotifications) {
                        resolver?.delete(ConversationUris.PUSH_NOTIFICATIONS_URI, null, null)
                    }
                } catch (e: Exception) {
                    LiveChatUtil.log(e)
                }
                // Without an auth, nobody is registered afterwards.
                auth?.let {
                    Providers.storeSalesIQAuth(it)
                    // The auth is stored before it is used. authenticateSync runs on the IO
                    // dispatcher with the rest, so onCleared also waits for it.
                    Providers.authenticateSync(it, SessionStage.Initialisation)
                }
            }
            // Any value onCleared returns is dropped.
            withContext(Dispatchers.Main) { onCleared() }
        }
    }

    /**
     * Clears the visitor's data and chats with the context's application, as unregistering does
     * (the action dispatcher app.listeners.ActionRunner runs it for its other kinds).
     */
    @JvmStatic
    fun runWithContext(context: android.content.Context): Any {
        // Asks for both conversations and notifications to be cleared and passes no auth. If the
        // application context is not an Application, the cast gives null and only the preferences
        // are cleared.
        clearDataForRegisterVisitor(context.applicationContext as? Application, true, true, null, null) { Unit }
        // Returns Unit right away, before the clearing finishes.
        return Unit
    }
}
