// Stand-in for OneSignal (not served): a helper of its in-app message display.
package com.onesignal.inAppMessages.internal.display.impl;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for a helper of OneSignal's in-app message display (OneSignal is not served): the
 * frame step of an in-app message view's size animation, which R8 merged into
 * app.animation.HeightAnimationListener (mode 2). Only that step is called: the view takes the
 * animator's current Int value as its height.
 */
public final class h_2 {

    private h_2() {
    }

    public static void a(View view, ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }
}
