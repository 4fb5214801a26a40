/*
 * All five accessors read MobilistenInitProvider.L on each call, so they return null until it is
 * set and never keep a copy. toPath converts a File for okio. start is a suspend step that may
 * clear old data, then stores the two keys, then starts the service.
 */
package app.channel.handlers

import android.app.Application
import android.content.Context
import app.embed.startService
import app.livechat.clearData
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import com.zoho.livechat.android.provider.MobilistenInitProvider
import okio.Path
import okio.Path.Companion.toOkioPath
import java.io.File

/**
 * Hands out the Application that the SDK's init provider holds (callers use several names for
 * the same accessor) and starts the SDK once initialisation has checked the keys and the network.
 */
object AppContextHolder {

    /** The provider's application; null until the provider has been created. */
    @JvmStatic
    val context: Application?
        get() = MobilistenInitProvider.L

    @JvmStatic
    fun getApplication(): Application? = MobilistenInitProvider.L

    @JvmStatic
    fun application(): Application? = MobilistenInitProvider.L

    @JvmStatic
    fun getAppContext(): Context? = MobilistenInitProvider.L

    @JvmStatic
    fun applicationContext(): Context? = MobilistenInitProvider.L

    @JvmStatic
    fun toPath(file: File): Path = file.toOkioPath()

    /**
     * Stores the app and access keys that later inits compare against, and starts the SDK's
     * service for the app key. When the auth type changed while channel data exists, the old
     * visitor data is cleared first, unless the stored logged-in session is to be restored.
     */
    @JvmStatic
    suspend fun start(
        appKey: String,
        accessKey: String,
        application: Application,
        isRestoring: Boolean,
        restoreSession: Boolean
    ) {
        // Data is cleared only when restoring and the session is not to be kept. With isRestoring
        // false, or with restoreSession true, stored data stays.
        if (isRestoring && !restoreSession) {
            clearData(application)
        }
        // The keys are written after any clearing, so clearData cannot erase the new ones; both
        // are written before startService runs.
        PreferenceReader.putStringPreference(PreferenceKey.AppKey, appKey).apply(false)
        PreferenceReader.putStringPreference(PreferenceKey.AccessKey, accessKey).apply(false)
        startService(application, appKey)
    }
}
