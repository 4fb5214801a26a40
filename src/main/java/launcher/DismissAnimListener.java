/*
 * Restores the launcher when an animation finishes; the start, cancel and repeat callbacks do
 * nothing. On end it shows the launcher in the current activity. It then reapplies
 * LauncherManager.defaultLauncherProperties if they are set, or else places the launcher through
 * AppConfig with the fixed values 1.0f, true and the bottom vertical side.
 */
package launcher;

import android.animation.Animator;

import config.AppConfig;
import app.listeners.ActivityHolder;
import properties.LauncherProperties;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;

public final class DismissAnimListener implements Animator.AnimatorListener {
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        LauncherManager.showLauncher(ActivityHolder.currentActivity);
        LauncherProperties launcherProperties = LauncherManager.defaultLauncherProperties;
        if (launcherProperties != null) {
            LauncherManager.applyLauncherProperties(launcherProperties, false);
        } else {
            AppConfig.setLauncherPosition(1.0f, true, MobilistenToggleFAB.VerticalSide.Bottom);
        }
    }
}
