/*
 * Gives nullable strings a lenient JSON parse that turns null or malformed text into null instead
 * of an exception.
 */
package parsing

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * The JSON tree of this text (a push's "addInfo" string, or a map written out by Gson); null when
 * the text is null or is not JSON.
 */
fun String?.toJsonElement(): JsonElement? =
    if (this == null) null else try {
        JsonParser.parseString(this)
    } catch (e: RuntimeException) {
        null
    }
