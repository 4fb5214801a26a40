package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import android.support.v4.media.session.f_2
import app.channel.handlers.AppContextHolder
import app.preferences.PreferenceKey
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The SDK's DataStore-backed preferences (the visitor's token state among them), read by stored
 * key name; each read is handed back as a result. One instance is shared (made under lock by its
 * users); all of them read the one DataStore of the process.
 */
class PreferenceStore {

    val dataStore: DataStore<Preferences>
        get() = sharedDataStore

    /** The visitor's access token (JwtAccessToken); null when none is stored or reading fails. */
    fun getAccessToken(): String? = readValue(this, f_2.s(PreferenceKey.JwtAccessToken)).data

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: PreferenceStore? = null

        // DataStore allows one instance per file in a process; it is opened on first read, once
        // the SDK's provider holds the application.
        private val sharedDataStore: DataStore<Preferences> by lazy {
            val application = AppContextHolder.getApplication()
                ?: throw IllegalStateException("the SDK's application is not set yet")
            PreferenceDataStoreFactory.create {
                File(application.filesDir, "datastore/sdk_preferences.preferences_pb")
            }
        }

        private fun snapshot(dataStore: DataStore<Preferences>): Preferences = runBlocking { dataStore.data.first() }

        /** The text stored under key; no data when there is none, a failure if reading fails. */
        @JvmStatic
        fun readValue(store: PreferenceStore, key: String): SalesIQResult<String> =
            try {
                SalesIQResult(snapshot(store.dataStore)[stringPreferencesKey(key)])
            } catch (exception: Exception) {
                SalesIQResult.error(exception)
            }

        /** Whether anything is stored under key, in the shared store. */
        @JvmStatic
        fun contains(key: String): SalesIQResult<Boolean> =
            try {
                SalesIQResult(snapshot(sharedDataStore).asMap().keys.any { it.name == key })
            } catch (exception: Exception) {
                SalesIQResult.error(exception)
            }
    }
}
