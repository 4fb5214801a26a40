/*
 * A background thread that evicts old entries from a CacheManager. After a first 10-second wait,
 * it scans the entries under their lock and removes those older than config.maxAge. Then, outside
 * the lock, it drops their keys from config.index and sleeps 10 seconds before the next pass. It
 * loops forever; errors in a pass are logged and the loop continues.
 */
package app.messaging;

import app.cache.CacheEntry;
import app.cache.CacheManager;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CacheCleanupThread extends Thread {
    public final CacheManager cache;
    public final long initialDelay;
    public final long sleepInterval;

    public CacheCleanupThread(CacheManager cacheManager, String threadName) {
        super(threadName);
        this.cache = cacheManager;
        // 10 * 1000 = 10000 ms, used both for the first delay and for the pause between passes.
        long defaultSleepInterval = 10 * 1000;
        this.sleepInterval = defaultSleepInterval;
        this.initialDelay = defaultSleepInterval;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(initialDelay);
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }

        while (true) {
            try {
                List<CacheEntry> evicted = new ArrayList<>();

                // Holding the entries lock keeps other users of that same lock out while the
                // iterator removes items.
                synchronized (cache.entries) {
                    Iterator<CacheEntry> it = cache.entries.values().iterator();
                    while (it.hasNext()) {
                        CacheEntry entry = it.next();
                        try {
                            // The age test: with maxAge 60000, an entry stamped 70000 ms ago is
                            // evicted. One stamped 50000 ms ago stops the scan, leaving any later
                            // entries for a later pass.
                            if (System.currentTimeMillis() - entry.timestamp > cache.config.maxAge) {
                                evicted.add(entry);
                                it.remove();
                            } else {
                                break;
                            }
                        } catch (Exception e) {
                            LiveChatUtil.log(e);
                        }
                    }
                }

                if (evicted.size() > 0) {
                    CacheManager mgr = cache;
                    for (int i = 0; i < evicted.size(); i++) {
                        CacheEntry entry = evicted.get(i);
                        // Index cleanup runs after the lock is released, using the keys of the
                        // entries just evicted.
                        mgr.config.index.remove(entry.key);
                    }
                }

                Thread.sleep(sleepInterval);
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
        }
    }
}
