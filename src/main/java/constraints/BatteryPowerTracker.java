/*
 * The class wraps a WorkManager constraint tracker and records its kind as a number when it is
 * built, so the receiver can switch on mode rather than on type.
 */
package constraints;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

/**
 * One of WorkManager's broadcast constraint trackers as the merged receiver
 * (app.broadcast.MultiEventReceiver kind 1) serves it: mode 0 is the charging tracker, 1 the
 * battery-not-low tracker, any other the storage-not-low tracker; publish sets the tracker's state.
 */
public final class BatteryPowerTracker {
    public final int mode;
    public final ConstraintTracker<Boolean> tracker;

    public BatteryPowerTracker(ConstraintTracker<Boolean> tracker) {
        this.tracker = tracker;
        // Any tracker other than the two checked types, such as the storage one, gets mode 2.
        this.mode = tracker instanceof BatteryChargingTracker ? 0 : tracker instanceof BatteryNotLowTracker ? 1 : 2;
    }

    public void publish(Boolean state) {
        tracker.setState(state);
    }
}
