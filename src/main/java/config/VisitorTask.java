package config;

import com.google.android.gms.internal.measurement.v1_2;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import app.chat.message2.ChatMessageHandler;
import app.chat.message2.ChatUpdateCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import results.CoroutineUtils;

/**
 * Loads one conversation from the server again (by its conversation id, the chat's visitor id) and
 * stores what the server says about it, the way a conversation update from the socket
 * ("addvisitor") is stored. flags.ChatActionHandler starts it when a bot takes over a chat.
 */
public final class VisitorTask extends Thread {
    private final String conversationId;
    // Taken as the one caller passes it (false); it selects nothing here.
    private final boolean flag;

    public VisitorTask(String conversationId, boolean flag) {
        this.conversationId = conversationId;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (conversationId == null || LiveChatUtil.getScreenName() == null) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            String url = AppConfig.buildUrl("visitor/v2/%1$s/conversations/%2$s", LiveChatUtil.getScreenName(), conversationId);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("X-Pex-Agent", AppConfig.getPexAgent(false));
            int code = conn.getResponseCode();
            LiveChatUtil.log("Conversation details | status code: " + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return;
            }
            Object response = v1_2.t(CoroutineUtils.readString(conn.getInputStream()));
            Object data = response instanceof Hashtable ? ((Hashtable<?, ?>) response).get("data") : null;
            if (!(data instanceof Hashtable)) {
                return;
            }
            @SuppressWarnings("unchecked")
            Hashtable<String, Object> conversation = (Hashtable<String, Object>) data;
            ChatMessageHandler messageHandler = ChatMessageHandler.getInstance();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ChatUpdateCoroutine(messageHandler, conversation).run(continuation));
        } catch (Exception e) {
            LiveChatUtil.log(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
