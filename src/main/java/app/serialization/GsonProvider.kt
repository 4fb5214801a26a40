/*
 * Returns AppConfig.gson afresh on every read and keeps no copy of its own.
 */
package app.serialization

import com.google.gson.Gson
import config.AppConfig

/** The SDK's shared Gson (AppConfig.gson), under the name FormMessageBuilder reads it by. */
object GsonProvider {
    @JvmStatic
    val gson: Gson
        get() = AppConfig.gson
}
