// Stand-in for OneSignal (not served): the activity that asks for a permission; a handled result
// ends it.
package com.onesignal.core.activities;

import android.app.Activity;

public class PermissionsActivity extends Activity {
    /** Takes the outcome of the permission request and closes the activity. */
    public static void a(PermissionsActivity activity, String[] permissions, int[] grantResults) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
