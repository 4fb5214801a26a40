/*
 * Timer task with two behaviours picked by kind. Kind 0, given a ChatFragment, posts a
 * ChatMainRunnable of kind 3 to the UI thread while the fragment is attached to an activity and
 * has a chat. Any other kind resumes the connection session's worker and advances the shared retry
 * index. While the connection is not yet connected, it also asks the ChatActionHandler target to
 * schedule another attempt, so runs repeat until it connects.
 */
package app.chat.ui;

import android.app.Activity;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.TimerTask;

import app.connection.ConnectionManager;
import app.connection.ConnectionStatus;
import flags.ChatActionHandler;

public final class ReconnectTimerTask extends TimerTask {
    public final int kind;
    public final Object target;

    public ReconnectTimerTask(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) this.target;
                if (chatFragment.getActivity() != null && chatFragment.chat != null) {
                    Activity activity = chatFragment.getActivity();
                    if (activity != null) {
                        // A TimerTask runs on a timer thread, so the UI work goes to the
                        // activity's main thread; the second activity read covers a detach between
                        // the two calls.
                        activity.runOnUiThread(new ChatMainRunnable(3, chatFragment));
                        return;
                    }
                    return;
                }
                return;
            default:
                try {
                    ConnectionManager.session.worker.resume();
                    LiveChatUtil.log("PEX | RECONNECT");
                } catch (Exception e) {
                    LiveChatUtil.log(e);
                }
                int retryCount = ConnectionManager.retryIndex;
                // The retry index is capped at 4: 2 becomes 3, 3 becomes 4, and 4 stays 4.
                if (retryCount < 4) {
                    ConnectionManager.retryIndex = retryCount + 1;
                }
                if (ConnectionManager.state != ConnectionStatus.CONNECTED) {
                    ((ChatActionHandler) this.target).scheduleReconnect();
                    return;
                }
                return;
        }
    }
}
