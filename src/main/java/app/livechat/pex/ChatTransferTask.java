/*
 * On a background thread, records the visitor's translation consent as one preference entry keyed
 * by visitor id. Acceptance stores the language under the key; anything else clears the key.
 */
package app.livechat.pex;

import android.content.SharedPreferences;

import com.zoho.livechat.android.utils.LiveChatUtil;

import config.AppConfig;

/**
 * Keeps the visitor's answer to a chat's translation notice (the dialog the chat screen shows when
 * the chat is translated): accepted or declined, for the language the chat is translated into.
 * This code holds no server call for the answer, so it is kept in the SDK's preferences, under
 * the visitor's id ("translate_consent_" + id: the language when accepted, removed when declined).
 * Runs off the main thread; without stored preferences nothing is kept.
 */
public final class ChatTransferTask extends Thread {
    public final String visitorId;
    public final String language;
    public final boolean accepted;

    public ChatTransferTask(String visitorId, String language, boolean accepted) {
        this.visitorId = visitorId;
        this.language = language;
        this.accepted = accepted;
    }

    @Override
    public void run() {
        SharedPreferences preferences = AppConfig.getPreferences();
        if (preferences == null) {
            return;
        }
        // A null visitor id leaves just the prefix as the key, so every visitor without an id
        // shares one entry.
        String key = "translate_consent_" + (visitorId != null ? visitorId : "");
        try {
            // An acceptance without a language is handled like a decline: accepted true with a
            // null language removes the key.
            if (accepted && language != null) {
                preferences.edit().putString(key, language).apply();
            } else {
                preferences.edit().remove(key).apply();
            }
        } catch (Exception e) {
            // A failed edit is logged only; run ends either way.
            LiveChatUtil.log(e);
        }
    }
}
