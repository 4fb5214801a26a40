// Stands in for an unidentified library class that encoders/Bridge.java kind 12 uses: the kind's
// constructor keeps what create() returns as its data.
package store;

import java.util.concurrent.ConcurrentHashMap;

public final class StoreFactory {
    private StoreFactory() {
    }

    /** A new, empty in-memory store (key to value, safe for several threads). */
    public static Object create() {
        return new ConcurrentHashMap();
    }
}
