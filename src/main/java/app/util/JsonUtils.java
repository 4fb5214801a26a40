/*
 * Static helpers that return null for missing or mismatched elements, so callers check for null
 * instead of testing types.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Null-safe reads of Gson elements: each returns null where the element is missing or not of the
 * asked kind, instead of throwing as JsonElement's own getters do.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The value of a JSON primitive as a string; null for JSON null, an object or an array. */
    public static String asString(JsonElement element) {
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        // Numbers and booleans come back as text: 5 gives "5" and true gives "true".
        return element.getAsString();
    }

    /** The status value a server element carries, read as asString reads it. */
    public static String toStatus(JsonElement element) {
        // This passes straight to asString, so a status sent as a number reads as its digits.
        return asString(element);
    }

    /** The element as a JSON object; null when it is not one. */
    public static JsonObject toJsonObject(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    /**
     * The value of a JSON primitive as a boolean (a string counts as true only when it reads
     * "true", ignoring case); null for JSON null, an object or an array.
     */
    public static Boolean toBoolean(JsonElement element) {
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        // Gson reads a primitive that is not a boolean through its text, so the number 1 and the
        // string "yes" both give false.
        return element.getAsBoolean();
    }

    /** json parsed into type with gson; a null json gives null. */
    public static <T> T parseJson(Gson gson, String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        // Malformed text throws Gson's JsonSyntaxException; it is not turned into null.
        return gson.fromJson(json, type);
    }
}
