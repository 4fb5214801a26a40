/*
 * A daemon thread that polls the listener's map of request keys to start times. Each expired key
 * is removed under the map's lock and passed to the session, so a request times out at most about
 * one second late.
 */
package app.tracking;

import app.pex.PexSession;
import app.pex.TimeOutListener;

import java.util.Iterator;
import java.util.Map;

/**
 * Checks the entries of a TimeOutListener once a second; a request that has waited for its
 * session's request timeout is dropped and the session told (PexSession.onRequestTimeout).
 */
public class TimeoutTracker extends Thread {
    private final TimeOutListener listener;

    public TimeoutTracker(TimeOutListener listener, String name) {
        super(name);
        this.listener = listener;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            // An interrupt during sleep ends the loop through the catch below; an interrupt
            // between sleeps ends it at this check.
            while (!isInterrupted()) {
                Thread.sleep(1000);
                PexSession session = listener.session;
                if (session == null) {
                    continue;
                }
                long now = System.currentTimeMillis();
                synchronized (listener.entries) {
                    Iterator<Map.Entry<String, Long>> iterator = listener.entries.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Long> entry = iterator.next();
                        // Example: with requestTimeout 30000 and an entry stored at 1000, the
                        // entry is dropped at the first check where now is 31000 or later.
                        if (now - entry.getValue() >= session.requestTimeout) {
                            // Removing through the iterator lets the entry go while the map is
                            // being walked, without ConcurrentModificationException.
                            iterator.remove();
                            session.onRequestTimeout(entry.getKey());
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
