/*
 * Holds one mutable flag per instance, plus a shared instance that Java reads as a static field.
 * isActive is computed anew on every read from two sources, so it can change between reads and is
 * never cached.
 */
package app.session

import app.listeners.ActivityHolder
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Session state shared by the chat code. Every chat action except a missed chat clears [flag]
 * (with StatusFlags); no caller shows where it is set.
 */
class SessionState {

    @JvmField
    var flag: Boolean = false

    companion object {
        @JvmField
        val instance = SessionState()

        /**
         * Whether the SDK's session is on: an initialisation has started the SDK
         * (ActivityHolder.isReady) and the server has not refused the app (LiveChatUtil.isEnabled,
         * the stored "embednotallowed"). initSdk tells its listener of success only then.
         */
        @JvmStatic
        val isActive: Boolean
            get() = ActivityHolder.isReady && LiveChatUtil.isEnabled()
    }
}
