/*
 * Runs as a daemon thread that takes ids from queue one at a time and turns each into a
 * timestamped entry, until it is interrupted. It only writes entries, and does so under the map's
 * own monitor, so any code that reads or removes entries on another thread must lock the same map.
 */
package app.pex;

import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Records the requests of a session that wait for an answer: the id of each request put on the
 * queue is entered with the time it was taken. A TimeoutTracker drops the entries that have waited
 * longer than the session's request timeout.
 */
public class TimeOutListener extends Thread {
    public LinkedBlockingQueue<String> queue;
    /** Request id to the time (ms) it was entered; access-ordered, the oldest first. */
    public LinkedHashMap<String, Long> entries;
    public PexSession session;

    public TimeOutListener(String name) {
        super(name);
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                String id = queue.take();
                synchronized (entries) {
                    // Putting an id that is already present overwrites its time, so a repeated
                    // connect restarts its wait.
                    entries.put(id, System.currentTimeMillis());
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
