/*
 * Runs once as a thread. Callers set the public fields before start, and run reads them only then.
 * The JSON body carries ratingType and feedback, and the path is built from the screen name and
 * visitorId.
 */
package app.api;

import com.google.gson.JsonObject;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.network.ConnectionFactory;
import config.AppConfig;

/**
 * One-shot background request that sends the visitor's rating of a chat and the feedback text to
 * the chat server: a PUT of {"rating": ratingType, "feedback": feedback} to the conversation's
 * feedback path (the conversation id is the chat's visitor id, as in the close call of
 * ApiRequestThread), through the connections ApiRequestThread opens (ConnectionFactory). The
 * outcome is only logged; the feedback message is already stored locally.
 */
public final class ApiRequest extends Thread {
    /**
     * Used only in the log line; the request itself is addressed by visitorId.
     */
    public String chatId;
    public String visitorId;
    /** The feedback text; may be empty when only the rating changed. */
    public String feedback;
    /** "happy", "neutral", "sad", or empty for no rating. */
    public String ratingType;

    @Override
    public void run() {
        // If either value is missing, there is nothing to address, so the thread ends with no
        // request and no log line.
        if (visitorId == null || LiveChatUtil.getScreenName() == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("rating", ratingType);
        body.addProperty("feedback", feedback);
        String url = AppConfig.buildUrl("visitor/v2/%1$s/conversations/%2$s/feedback", LiveChatUtil.getScreenName(), visitorId);
        // Only isSuccess of the result is read, and it goes only into the log; the fourth argument
        // is null.
        LiveChatUtil.log("Chat feedback | chid: " + chatId + " | sent: " + ConnectionFactory.request("PUT", url, body, null).isSuccess());
    }
}
