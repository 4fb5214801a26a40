/*
 * Tracks one screenshot flow through static state. onScreenshotTaken records the activity and
 * raises ActivityHolder's overlay flag. reset lowers the flag and forgets the activity, and it can
 * also drop DebugFlags' capture file and pending flag.
 */
package app.listeners;

import android.app.Activity;

import screenshot.DebugFlags;

/**
 * The state of the screenshot flow: the activity whose screen is captured and shared in the chat,
 * and the preview shown over it (ClickActionHandler kinds 0 and 1, CloseClickListener).
 */
public final class ScreenshotManager {

    /** The activity the flow captures and shows its preview over; null when no flow runs. */
    public static Activity currentActivity;

    private ScreenshotManager() {
    }

    /** The capture is taken: its preview is about to be shown over the activity. */
    public static void onScreenshotTaken(Activity activity) {
        // A later capture replaces an earlier one's activity; this field is separate from
        // ActivityHolder.currentActivity, so the two can differ.
        currentActivity = activity;
        ActivityHolder.setOverlayShown(true);
    }

    /**
     * Ends the flow: the preview is no longer shown and no activity is captured. With clearFile the
     * capture is dropped as well, so no share of it is pending.
     */
    public static void reset(boolean clearFile) {
        ActivityHolder.setOverlayShown(false);
        currentActivity = null;
        if (clearFile) {
            DebugFlags.screenshotFile = null;
            DebugFlags.isScreenshotPending = false;
        }
    }
}
