/*
 * The class holds one constant, WorkManager's prefixed log tag for the charging tracker, computed
 * once when the class loads.
 */
package constraints;

import androidx.work.Logger;

/** The log tag of WorkManager's charging tracker (app.broadcast.MultiEventReceiver kind 1 logs under it). */
public final class PowerConnectedTag {
    public static final String TAG = Logger.tagWithPrefix("BatteryChrgTracker");

    private PowerConnectedTag() {
    }
}
