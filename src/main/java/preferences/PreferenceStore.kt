/*
 * Wraps storage.Preferences reads so each one returns a SalesIQResult, with stored values turned
 * into text. The shared instance and its lock are public fields. Users create the instance inside
 * synchronized(lock) and publish it to instance, as AuthenticationRepository does.
 */
package preferences

import android.support.v4.media.session.f_2
import app.preferences.PreferenceKey
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import storage.Preferences

/**
 * The SDK's preferences (the visitor's token state among them), read by stored key name; each
 * read is handed back as a result. They are the one preference file that the SDK's writers
 * (app.trigger2.PreferenceReader, editing.PreferenceBatch, config.AppConfig) write, read through
 * its local data source (storage.Preferences). One instance is shared (made under lock by its
 * users).
 */
class PreferenceStore {

    /** The visitor's access token (JwtAccessToken); null when none is stored or reading fails. */
    fun getAccessToken(): String? = readValue(this, f_2.s(PreferenceKey.JwtAccessToken)).data

    /**
     * JvmField and JvmStatic make these companion members static on the Java side, so Java callers
     * use PreferenceStore.lock and PreferenceStore.readValue directly.
     */
    companion object {
        /**
         * Monitor that guards creating and publishing instance.
         */
        @JvmField
        val lock = Any()

        /**
         * Null until a user creates the store; it is set and read inside synchronized(lock).
         */
        @JvmField
        var instance: PreferenceStore? = null

        /** The value stored under key as text; no data when there is none, a failure if reading fails. */
        @JvmStatic
        fun readValue(store: PreferenceStore, key: String): SalesIQResult<String> =
            Preferences.read(key, true).map { it?.toString() }

        /**
         * The visitor's current session with the server: the id it was registered under
         * ("annonid"); null before the visitor is registered (AppStatusCoroutine syncs nothing then).
         */
        @JvmStatic
        fun getCurrentSession(): String? = Preferences.read("annonid", true).data?.toString()

        /** Whether anything is stored under key. */
        @JvmStatic
        fun contains(key: String): SalesIQResult<Boolean> = Preferences.contains(key)
    }
}
