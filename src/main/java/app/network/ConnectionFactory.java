/*
 * Opens HTTP connections through ConnectionHelper and runs blocking JSON REST calls over them.
 * request writes at most one body, then reads the status and the answer and parses it with Gson.
 * It turns an error object, a failing status or a broken answer into an error result, and the
 * connection is disconnected on every path.
 */
package app.network;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.utils.LiveChatUtil;

import net.ConnectionHelper;
import requests.AttachmentRequest;
import results.CoroutineUtils;

/** Opens the connections of the SDK's REST calls to the chat server (as net.ConnectionHelper does for files). */
public final class ConnectionFactory {

    /**
     * Only static members; no instances.
     */
    private ConnectionFactory() {
    }

    /** An unconnected connection to the address, following redirects and using the HTTP cache as told. */
    public static HttpURLConnection open(String url, boolean followRedirects, boolean useCaches) throws IOException {
        return ConnectionHelper.openConnection(new AttachmentRequest(url), followRedirects, useCaches);
    }

    /**
     * One REST call to the chat server, made on the caller's thread: the method on the address (a
     * connection as open makes it), with the JSON body, or else the file, as its body when one
     * is given. The answer is {"data": ...} on success and {"error": {"code", "message"}} on
     * failure: the result holds the data, or the server's error code and message; a failure
     * without that body, or one of the connection, keeps its exception.
     */
    public static SalesIQResult<JsonElement> request(String method, String url, JsonElement body, File file) {
        HttpURLConnection connection = null;
        try {
            // REST calls follow redirects and bypass the HTTP cache.
            connection = open(url, true, false);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null || file != null) {
                connection.setDoOutput(true);
                // A JSON body wins over a file: with both given, the content type is JSON and only
                // the body is written.
                connection.setRequestProperty("Content-Type", body != null ? "application/json; charset=utf-8" : "application/octet-stream");
                // Closing the stream ends the request body before the status is read.
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    } else {
                        Files.copy(file.toPath(), out);
                    }
                }
            }
            int status = connection.getResponseCode();
            // A status below 400 reads the normal stream; 400 and above read the error stream,
            // where the server's error object comes.
            String text = CoroutineUtils.readString(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            // An empty answer becomes null and fails at the status check below; malformed JSON
            // throws from parseString and ends in the catch.
            JsonElement answer = text == null || text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject object = answer != null && answer.isJsonObject() ? answer.getAsJsonObject() : null;
            // An error object wins over the status, so even a 200 answer of {"error":{"code":5}}
            // becomes an error result with code 5 and no message.
            if (object != null && object.has("error") && object.get("error").isJsonObject()) {
                JsonObject error = object.getAsJsonObject("error");
                // Each of code and message is null when absent or JSON null; a code that is not a
                // number throws from getAsInt and ends in the catch as a plain exception.
                Integer code = error.has("code") && !error.get("code").isJsonNull() ? error.get("code").getAsInt() : null;
                String message = error.has("message") && !error.get("message").isJsonNull() ? error.get("message").getAsString() : null;
                return new SalesIQResult<JsonElement>(new SalesIQResult.Error(code, message, null));
            }
            // Example: a 500 with a non-JSON body, or a 200 whose body is an array, becomes an
            // IOException naming the status and address.
            if (status >= 400 || object == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            // A success without "data" yields null data, since JsonObject.get returns null for a
            // missing member.
            return new SalesIQResult<>(object.get("data"));
        } catch (Exception e) {
            // Every exception is logged and handed back as the result, never thrown.
            LiveChatUtil.log(e);
            return SalesIQResult.error(e);
        } finally {
            // connection is still null when open itself threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
