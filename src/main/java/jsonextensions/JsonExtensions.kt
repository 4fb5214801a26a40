package jsonextensions

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** This element as a JSON object; null when it is null or is not an object. */
fun JsonElement?.asJsonObjectOrNull(): JsonObject? = this as? JsonObject

/**
 * This element's text: a string or other primitive (a number gives its digits); null when it is
 * null, JSON null, an object or an array.
 */
fun JsonElement?.asStringOrNull(): String? =
    if (this != null && isJsonPrimitive) asString else null
