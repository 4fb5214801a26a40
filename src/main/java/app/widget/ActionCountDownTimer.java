/*
 * Counts down from a given time on the platform timer, telling every registered listener the whole
 * seconds left on each tick, and passing the stored notification to each listener when time runs
 * out.
 */
package app.widget;

import android.os.CountDownTimer;

import app.notification.ChatNotification;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionCountDownTimer extends CountDownTimer {

    public final ChatNotification info;
    public final ArrayList listeners = new ArrayList();

    public ActionCountDownTimer(long time, ChatNotification info) {
        // Ticks once every 1000 ms.
        super(time, 1000);
        this.info = info;
    }

    /**
     * Remaining milliseconds are truncated to whole seconds, so 2500 ms left reports 2.
     */
    public final void onTick(long millisUntilFinished) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((LoaderTimerListener) it.next()).onTick((int) (millisUntilFinished / 1000));
        }
    }

    public final void onFinish() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((LoaderTimerListener) it.next()).onFinish(this.info);
        }
    }
}
