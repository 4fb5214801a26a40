/*
 * One static call shows or hides an activity's status and navigation bars together through the
 * WindowInsetsControllerCompat of its window's decor view. The helper keeps no state, so the
 * caller tracks which way the next tap goes.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Project code that R8 moved into this package: the image screens' system bars helper. A tap on
 * an image viewer (MultiEventReceiver) hides its toolbar together with the status and navigation
 * bars, and the next tap shows them again.
 */
public final class W1_2 {

    /**
     * Shows (show true) or hides the activity's system bars. Hidden bars come back for a moment on
     * a swipe from the screen's edge.
     */
    public static void c(Activity activity, boolean show) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (show) {
            controller.show(WindowInsetsCompat.Type.systemBars());
        } else {
            // The swipe behavior is set before hiding so it applies to this hide; showing leaves
            // it as it was, and each hide sets it again.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }
}
