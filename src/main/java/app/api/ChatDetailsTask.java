package app.api;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.livechat.ConversationUris;

/**
 * Keeps the visitor's unsent text of a chat (what the input holds while the chat screen is open,
 * checked every few seconds, and before the chat's timer ends) as the chat's draft: the DRAFT
 * column of its conversation row. The realtime session (sid) and the visitor it belongs to are
 * those the text was typed in; this code holds no server call that shares a draft, so it stays on
 * the device. Runs off the main thread; without a chat id or the SDK's application nothing is kept.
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
        if (chatId == null || application == null) {
            return;
        }
        ContentResolver resolver = application.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("DRAFT", draft);
        try {
            resolver.update(ConversationUris.CONTENT_URI, values, "CHATID = ?", new String[]{chatId});
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }
}
