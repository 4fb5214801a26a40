/*
 * The class holds one constant, WorkManager's prefixed log tag for the battery-not-low tracker,
 * computed once when the class loads.
 */
package constraints;

import androidx.work.Logger;

/** The log tag of WorkManager's battery-not-low tracker (app.broadcast.MultiEventReceiver kind 1 logs under it). */
public final class BatteryLowTag {
    public static final String TAG = Logger.tagWithPrefix("BatteryNotLowTracker");

    private BatteryLowTag() {
    }
}
