/*
 * Classifies an activity by the package of its runtime class and stores nothing.
 */
package util;

import android.app.Activity;

/**
 * Activity checks of the activity tracker.
 */
public final class BundleUtils {

    /** The package of the SDK's calls module; its screens are the SDK's media (call) screens. */
    private static final String CALLS_PACKAGE = "com.zoho.livechat.android.modules.calls.";

    private BundleUtils() {
    }

    /** Whether the activity is one of the SDK's call screens, told by its class's package. */
    public static boolean isMediaActivity(Activity activity) {
        // The trailing dot limits the match to that package and its subpackages, not a sibling
        // whose name merely starts the same way; a null activity gives false.
        return activity != null && activity.getClass().getName().startsWith(CALLS_PACKAGE);
    }
}
