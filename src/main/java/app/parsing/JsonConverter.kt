/*
 * Gives Java callers a static call that turns a parsed JSON tree into an instance of the requested
 * class.
 */
package app.parsing

import com.google.gson.Gson
import com.google.gson.JsonElement

/** Reads JSON trees into the SDK's classes with a given Gson (FormMessageBuilder's meta). */
object JsonConverter {
    @JvmStatic
    fun fromJson(gson: Gson, json: JsonElement?, type: Class<*>): Any? = gson.fromJson(json, type)
}
