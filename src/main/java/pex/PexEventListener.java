/*
 * Callback contract for one socket session: connect, then each decoded frame as a Hashtable, then
 * disconnect.
 */
package pex;

import java.util.Hashtable;

/**
 * Receives the realtime (PEX) session's events: the socket opened, a frame arrived (its map
 * {"mtype": n, "msg": {...}}), the socket was lost.
 */
public interface PexEventListener {
    void onConnect();

    void onMessage(Hashtable hashtable);

    void onDisconnect();
}
