package services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zoho.livechat.android.models.SalesIQArticle;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import config.AppConfig;

/**
 * The knowledge base's REST calls, made on the caller's thread (its callers run on a background
 * dispatcher). A call's answer is {"data": ...} on success and {"error": {"code", "message"}}
 * on failure; a failure without that body, or one of the connection, keeps its exception.
 */
public final class KnowledgeBaseRepository {

    /** Waits at most this long to connect and then for the answer. */
    private static final int TIMEOUT_MILLIS = 15000;

    /** The app's articles, one page (from 1) of at most limit of them. */
    public SalesIQResult<List<SalesIQArticle>> getArticles(int page, int limit) {
        try {
            JsonElement data = get(AppConfig.buildUrl("visitor/v2/%1$s/articles?page=%2$d&limit=%3$d",
                    LiveChatUtil.getScreenName(), page, limit));
            List<SalesIQArticle> articles = AppConfig.gson.fromJson(data, new TypeToken<List<SalesIQArticle>>() {
            }.getType());
            return new SalesIQResult<>(articles);
        } catch (ServerError e) {
            return new SalesIQResult<List<SalesIQArticle>>(e.error);
        } catch (Exception e) {
            return SalesIQResult.error(e);
        }
    }

    /** The "data" of the answer to a GET of url; a ServerError when the answer is an error. */
    private static JsonElement get(String url) throws IOException, ServerError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = stream == null ? "" : read(stream);
            JsonElement body = text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject object = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
            if (object != null && object.has("error") && object.get("error").isJsonObject()) {
                JsonObject error = object.getAsJsonObject("error");
                Integer code = error.has("code") && !error.get("code").isJsonNull() ? error.get("code").getAsInt() : null;
                String message = error.has("message") && !error.get("message").isJsonNull() ? error.get("message").getAsString() : null;
                throw new ServerError(new SalesIQResult.Error(code, message, null));
            }
            if (status >= 400 || object == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            return object.get("data");
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** An error answer of the server, with its code and message. */
    private static final class ServerError extends Exception {
        final SalesIQResult.Error error;

        ServerError(SalesIQResult.Error error) {
            super(error.message);
            this.error = error;
        }
    }
}
