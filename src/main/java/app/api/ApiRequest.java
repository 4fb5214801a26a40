package app.api;

import com.google.gson.JsonObject;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import config.AppConfig;

/**
 * One-shot background request that sends the visitor's rating of a chat and the feedback text to
 * the chat server: a PUT of {"rating": ratingType, "feedback": feedback} to the conversation's
 * feedback path (the conversation id is the chat's visitor id, as in the close call of
 * ApiRequestThread). The outcome is only logged; the feedback message is already stored locally.
 */
public final class ApiRequest extends Thread {
    public String chatId;
    public String visitorId;
    /** The feedback text; may be empty when only the rating changed. */
    public String feedback;
    /** "happy", "neutral", "sad", or empty for no rating. */
    public String ratingType;

    @Override
    public void run() {
        if (visitorId == null || LiveChatUtil.getScreenName() == null) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            String url = AppConfig.buildUrl("visitor/v2/%1$s/conversations/%2$s/feedback", LiveChatUtil.getScreenName(), visitorId);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("X-Pex-Agent", AppConfig.getPexAgent(false));
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setDoOutput(true);
            JsonObject body = new JsonObject();
            body.addProperty("rating", ratingType);
            body.addProperty("feedback", feedback);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            LiveChatUtil.log("Chat feedback | chid: " + chatId + " | status code: " + conn.getResponseCode());
        } catch (Exception e) {
            LiveChatUtil.log(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
