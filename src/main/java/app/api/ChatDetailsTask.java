/*
 * A thread that first saves the draft locally, through SaveDraftAction over the conversations
 * local data source. When visitorId is set and AppConfig allows sending, it then posts the text
 * and the session id as a map body through ApiService. The fields are final and set once by the
 * constructor, so each task carries one snapshot of the input. An exception from either step is
 * caught and logged, so a failed save also skips the post.
 */
package app.api;

import android.app.Application;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.conversations.SaveDraftAction;

/**
 * Posts the visitor's unsent text of a chat (what the input holds while the chat screen is open,
 * checked every few seconds, and before the chat's timer ends): the server shows the chat's
 * operator what the visitor is typing (POST visitor/v2/{screen name}/conversations/{visitorId}/typing,
 * body {text, sid}; visitorId is the chat's conversation at the server, sid the realtime session
 * the text was typed in), and the device keeps it as the chat's draft (the DRAFT column of its
 * conversation row). Runs off the main thread; without a chat id or the SDK's application nothing
 * is kept, and without a conversation at the server or a network nothing is posted.
 */
public final class ChatDetailsTask extends Thread {
    public final String visitorId;
    public final String draft;
    public final String sid;
    public final String chatId;

    public ChatDetailsTask(String visitorId, String draft, String sid, String chatId) {
        this.visitorId = visitorId;
        this.draft = draft;
        this.sid = sid;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        Application application = MobilistenInitProvider.application();
        // Both values are needed before anything runs; a null draft is passed on to the save as it
        // is.
        if (chatId == null || application == null) {
            return;
        }
        try {
            new SaveDraftAction(ConversationsLocalDataSource.Companion.getInstance$mobilisten_release(), chatId, draft, null).invoke(null, null);
            if (visitorId != null && config.AppConfig.isSendAllowed()) {
                java.util.Map<String, String> body = new java.util.HashMap<>();
                // A null draft is sent as an empty text, so the body always has a text entry; sid
                // is added only when it is known.
                body.put("text", draft != null ? draft : "");
                if (sid != null) {
                    body.put("sid", sid);
                }
                String url = config.AppConfig.buildUrl("visitor/v2/%1$s/conversations/%2$s/typing", LiveChatUtil.getScreenName(), visitorId);
                // The response of the call is not read.
                service.ApiService.Companion.create().post(url, body).execute();
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }
}
