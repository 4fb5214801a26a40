/*
 * A CountDownTimer that passes each tick, and then the end, to every WaitingTimerListener in
 * listeners. When it finishes, it takes its chat out of WaitingTimerRegistry. Listeners are added
 * to the public list directly.
 */
package timers;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Counts down the time a waiting chat has left before it is missed (the conversation list starts
 * one per waiting row). Every element of listeners must be a WaitingTimerListener.
 */
public final class WaitingTimer extends CountDownTimer {

    /** The chat that waits. */
    public final String chid;

    public final ArrayList listeners = new ArrayList();

    public WaitingTimer(String chid, long millisInFuture) {
        // Ticks every second; onTick reports whole seconds left, truncated.
        super(millisInFuture, 1000);
        this.chid = chid;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // A copy is iterated so that a listener may add or remove itself while being called,
        // without a ConcurrentModificationException.
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((WaitingTimerListener) it.next()).onTick((int) (millisUntilFinished / 1000));
        }
    }

    @Override
    public final void onFinish() {
        // The chat is unregistered before the listeners run, so any listener that checks isWaiting
        // already sees false.
        WaitingTimerRegistry.unregister(this.chid);
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((WaitingTimerListener) it.next()).onFinish(this.chid);
        }
    }
}
