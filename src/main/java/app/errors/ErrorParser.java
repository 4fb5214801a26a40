/*
 * Pulls the numeric error.code out of a chat server error body, answering -1 instead of throwing
 * for any body that holds none.
 */
package app.errors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads the chat server's error answers: {"error": {"code": n, "message": "..."}}. */
public final class ErrorParser {

    private ErrorParser() {
    }

    /** The answer's error code; -1 when the body is no such answer. */
    public static int parseCode(String body) {
        try {
            JsonElement json = body == null ? null : JsonParser.parseString(body);
            JsonObject error = json != null && json.isJsonObject() ? json.getAsJsonObject().getAsJsonObject("error") : null;
            JsonElement code = error != null ? error.get("code") : null;
            return code != null && code.isJsonPrimitive() ? code.getAsInt() : -1;
        } catch (RuntimeException e) {
            // Malformed JSON, an "error" member that is not an object, or a code such as "x" that
            // getAsInt cannot read all throw runtime exceptions that end here.
            return -1;
        }
    }
}
