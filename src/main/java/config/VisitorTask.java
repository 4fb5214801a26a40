/*
 * The task runs on its own thread. It builds the conversation URL and fetches it with a GET on
 * that thread. The reply's text goes through v1_2.t, is cast to a Hashtable and is handed to
 * ChatUpdateCoroutine under runBlocking. A missing input or a reply that is not an object ends the
 * thread quietly.
 */
package config;

import com.google.android.gms.internal.measurement.v1_2;
import com.google.gson.JsonElement;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Hashtable;

import app.chat.message2.ChatMessageHandler;
import app.chat.message2.ChatUpdateCoroutine;
import app.network.ConnectionFactory;
import kotlin.coroutines.EmptyCoroutineContext;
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
        // Both the conversation id and the screen name go into the URL, so if either is missing
        // the task stops before any request.
        if (conversationId == null || LiveChatUtil.getScreenName() == null) {
            return;
        }
        String url = AppConfig.buildUrl("visitor/v2/%1$s/conversations/%2$s", LiveChatUtil.getScreenName(), conversationId);
        JsonElement data = ConnectionFactory.request("GET", url, null, null).getData();
        // Only a JSON object goes on; null data, arrays and primitives end the task.
        if (data == null || !data.isJsonObject()) {
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Hashtable<String, Object> conversation = (Hashtable<String, Object>) v1_2.t(data.toString());
            ChatMessageHandler messageHandler = ChatMessageHandler.getInstance();
            // runBlocking holds this thread until the update coroutine finishes, so run returns
            // only after the conversation is stored.
            CoroutineUtils.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ChatUpdateCoroutine(messageHandler, conversation).run(continuation));
        } catch (Exception e) {
            // Any failure, including a ClassCastException from the cast, is logged and the thread
            // ends.
            LiveChatUtil.log(e);
        }
    }
}
