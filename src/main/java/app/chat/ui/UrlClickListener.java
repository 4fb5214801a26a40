/*
 * A click listener whose $r8$classId picks the action. Ids 0 and 1 open the same fixed web
 * address. Any id other than 0, 1 or 2 opens the chat on the current activity.
 */
package app.chat.ui;

import android.view.View;

import app.listeners.ActivityHolder;
import results.CoroutineUtils;

import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import kotlin.Result;
import kotlin.Unit;

public final class UrlClickListener implements View.OnClickListener {
    public final int $r8$classId;

    public UrlClickListener(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final void onClick(View view) {
        switch(this.$r8$classId) {
            case 0: {
                LiveChatUtil.openUrl("https://mobilisten.io/");
                return;
            }
            case 1: {
                LiveChatUtil.openUrl("https://mobilisten.io/");
                return;
            }
            case 2:
                break;
            default: {
                Object result;
                try {
                    // Any Throwable from opening the chat is wrapped as a failure result, then
                    // pulled back out and logged, so the error is logged instead of reaching the
                    // click dispatcher.
                    LiveChatUtil.openChat(ActivityHolder.currentActivity, false, true, UTSUtil.shouldWaitForWidgetInteractionTrigger(), true);
                    result = Unit.INSTANCE;
                }
                catch(Throwable e) {
                    result = CoroutineUtils.createFailure(e);
                }

                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if(error != null) {
                    LiveChatUtil.log(error);
                }
                break;
            }
        }
    }

    private final void handleClick(View view) {
    }
}
