/*
 * A listener for opening a knowledge-base resource that stores its kind and target. Success does
 * nothing, and a failure is only logged with its code and message.
 */
package callbacks;

import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener;
import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Hears whether a resource the chat screen opened was shown, chosen by kind; target is the row
 * that opened it. Kind 5 (an article card, chat.ui.ArticleCardHolder): the article screen opens
 * by itself, and a failure (SDK not ready, disabled, offline) is logged with its code.
 */
public final class ResultCallback implements OpenResourceListener {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int code, String message) {
        // The code and message are joined with a space after the fixed text.
        LiveChatUtil.log("Opening the article failed: " + code + " " + message);
    }
}
