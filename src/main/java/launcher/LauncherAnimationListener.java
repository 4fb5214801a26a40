/*
 * Completes a launcher move animation by saving where it stopped: on end it reads a shared float
 * position, resets landscape state if needed and stores the position and side in AppConfig.
 */
package launcher;

import android.animation.Animator;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Ref;

import policy.ChatPolicy;

import app.embed.ChatHelper;

import dimens.DimenUtils;

import config.AppConfig;

public final class LauncherAnimationListener implements Animator.AnimatorListener {
    /**
     * Shared with the code driving the animation and read only at the end, so it holds the last
     * value written there.
     */
    public final Ref.FloatRef position;
    public final boolean toBottom;
    public final MobilistenToggleFAB.VerticalSide toggleListener;

    public LauncherAnimationListener(LauncherViews launcherViews, Ref.FloatRef floatRef, boolean z, MobilistenToggleFAB.VerticalSide toggleListener) {
        this.position = floatRef;
        this.toBottom = z;
        this.toggleListener = toggleListener;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Ref.FloatRef floatRef = this.position;
        // Truncates toward zero, e.g. 1500.6 becomes 1500; the log then shows the gap to the
        // bottom, such as 2000 - 1500 - 176 = 324 when dpToPx(88) is 176.
        int i = (int) floatRef.element;
        LiveChatUtil.log("LauncherPos onEnd " + floatRef.element + " " + (LauncherManager.screenHeight - i - DimenUtils.dpToPx(88)));
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        ChatPolicy chatPolicy = ChatPolicy.INSTANCE;
        ChatHelper chatHelper = ChatHelper.INSTANCE;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; the landscape state is reset
        // before the new position is saved.
        if (LauncherManager.getAppContext().getResources().getConfiguration().orientation == 2) {
            AppConfig.resetLandscapeState();
        }
        // The side flag is inverted, so an animation toward the bottom stores false.
        AppConfig.setLauncherPosition(i, !this.toBottom, this.toggleListener);
        LiveChatUtil.log("LauncherPos AnimationEnd");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
