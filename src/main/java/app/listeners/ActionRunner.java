/*
 * Zero-argument function that runs one of six actions chosen by kind and casts target to the type
 * that action needs. Kinds 0, 2 and 3 return Unit. Kinds 1 and 4, and any other value, return
 * whatever the delegated call returns.
 */
package app.listeners;

import app.broadcast.MultiEventReceiver;

import kotlin.Unit;

import android.content.Context;

import app.chat.ui2.ChatController;

import app.livechat.pex.InitTask;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import kotlin.jvm.functions.Function0;

import callbacks.ChatCallback;

/** Runs the action selected by {@code kind} on {@code target}. */
public final class ActionRunner implements Function0 {
    public final int kind;
    public final Object target;

    public ActionRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Kind 0 submits the init task only when a screen name is set. Otherwise it does
                // nothing and still returns Unit.
                if (LiveChatUtil.getScreenName() != null) {
                    LiveChatUtil.submitTaskToExecutorServiceSafely(new InitTask(LiveChatUtil.getVisitorName(), (InitListener) obj, 23, false));
                }
                return Unit.INSTANCE;
            case 1:
                return ZohoSalesIQ.runCallback((ChatCallback) obj);
            case 2:
                // The selection is cleared only if one exists, but the view is refreshed in both
                // cases.
                if (((ChatController) obj).currentSelection != null) {
                    ((ChatController) obj).clearSelection();
                }
                ((ChatController) obj).updateView();
                return Unit.INSTANCE;
            // Kind 3 expects a MultiEventReceiver whose handler is a ChatController; any other
            // handler type fails the cast.
            case 3:
                ((ChatController) ((MultiEventReceiver) obj).handler).clearSelection();
                return Unit.INSTANCE;
            case 4:
                return LiveChatUtil.runAction((Function0) obj);
            default:
                // Every kind outside 0 to 4 treats target as a Context.
                return ZohoLiveChat.runWithContext((Context) obj);
        }
    }
}
