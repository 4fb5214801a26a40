/*
 * Slides the current launcher's layout vertically and fades its overlay over 200 ms, working on
 * LauncherManager's shared static state: the current launcher, the isRefreshing flag, the margin,
 * the window manager and the map of launcher holders. Showing starts from a gone layout parked one
 * full height below and launches DismissListener. Hiding starts from a visible layout and attaches
 * LauncherFadeListener to both animators. It then either tears down every other launcher or
 * pre-positions the next queued ones. isRefreshing is set true here and never cleared in this
 * file.
 */
package launcher;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import java.util.List;
import java.util.Map;

import app.listeners.ActivityHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import config.TimeUtil;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine that slides the current launcher in or out.
 *
 * [force]    Run even if [LauncherManager.isRefreshing] is true.
 * [show]     true  -> slide in and launch [DismissListener].
 *            false -> slide out and clean up.
 * [clearAll] When [show] is false, first remove the views of every launcher
 *            other than the current one.
 */
public final class BannerSlideAnimation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Coroutine scope passed to {@link #create}.
     */
    public Object holder;
    public final boolean force;
    public final boolean show;
    public final boolean clearAll;

    public BannerSlideAnimation(boolean force, boolean show, boolean clearAll, Continuation continuation) {
        super(2, continuation);
        this.force = force;
        this.show = show;
        this.clearAll = clearAll;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BannerSlideAnimation animation = new BannerSlideAnimation(this.force, this.show, this.clearAll, continuation);
        // The scope passed to create is kept so that invokeSuspend can launch DismissListener on
        // that same scope.
        animation.holder = obj;
        return animation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BannerSlideAnimation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.holder;
        Unit unit = Unit.INSTANCE;

        // Guard: skip if another refresh is already in progress (unless forced)
        if (!this.force && LauncherManager.isRefreshing) {
            // An unforced run during a refresh returns without touching any view, so overlapping
            // show or hide requests are dropped rather than queued.
            return unit;
        }

        LauncherManager launcherManager = LauncherManager.INSTANCE;
        // Each missing piece, whether no current launcher or no layout, ends the run quietly;
        // nothing is animated and isRefreshing stays as it was.
        if (LauncherManager.getCurrentLauncher() == null) {
            return unit;
        }
        LauncherViews currentLauncher = LauncherManager.getCurrentLauncher();
        Intrinsics.checkNotNull(currentLauncher);
        if (currentLauncher.launcherView == null) {
            return unit;
        }

        LauncherViews currentLauncher2 = LauncherManager.getCurrentLauncher();
        Intrinsics.checkNotNull(currentLauncher2);
        View launcherLayout = currentLauncher2.launcherView;
        Intrinsics.checkNotNull(launcherLayout);
        // The travel distance is the measured height plus the margin; for example, a 300 px layout
        // with a 16 px margin moves between 316 and 0.
        float measuredHeight = launcherLayout.getMeasuredHeight() + LauncherManager.marginPx;
        float endTranslation = 0.0f;
        // Showing goes from the travel distance to 0 and hiding goes from 0 to the travel
        // distance, so the layout always rests at 0 while visible.
        float startTranslation = this.show ? measuredHeight : 0.0f;
        if (!this.show) {
            endTranslation = measuredHeight;
        }

        if (this.show) {
            LauncherViews launcherViews = currentLauncher2;
            View launcherLayout2 = launcherViews.launcherView;
            if (launcherLayout2 == null) {
                return unit;
            }
            // 8 is View.GONE, so a show only proceeds from a gone layout and a launcher that is
            // already visible is not animated again.
            if (launcherLayout2.getVisibility() != 8) {
                return unit;
            }
            View tvLabel = launcherViews.label;
            if (tvLabel != null) {
                tvLabel.setAlpha(0.0f);
            }
            View overlay = launcherViews.overlayView;
            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
            }
            View launcherLayout3 = launcherViews.launcherView;
            if (launcherLayout3 != null) {
                launcherLayout3.setVisibility(View.VISIBLE);
            }
            View launcherLayout4 = launcherViews.launcherView;
            if (launcherLayout4 != null) {
                // The layout is made visible but parked one travel distance down before the
                // animator starts, so it does not appear at its resting place first.
                launcherLayout4.setTranslationY(measuredHeight);
            }
        } else {
            LauncherViews launcherViews2 = currentLauncher2;
            View launcherLayout5 = launcherViews2.launcherView;
            if (launcherLayout5 == null) {
                return unit;
            }
            // 0 is View.VISIBLE, so a hide only proceeds from a visible layout, which is reset to
            // 0 so that the slide starts from its resting position.
            if (launcherLayout5.getVisibility() != 0) {
                return unit;
            }
            View tvLabel2 = launcherViews2.label;
            if (tvLabel2 != null) {
                tvLabel2.setAlpha(0.0f);
            }
            View launcherLayout5x = launcherViews2.launcherView;
            if (launcherLayout5x != null) {
                launcherLayout5x.setTranslationY(0.0f);
            }
        }

        // The flag is set only after every early return, so a skipped run never leaves it true.
        LauncherManager.isRefreshing = true;
        float startAlpha = this.show ? 0.0f : 1.0f;
        float endAlpha = this.show ? 1.0f : 0.0f;
        View launcherLayout6 = currentLauncher2.launcherView;
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(launcherLayout6, "translationY", startTranslation, endTranslation);
        translationAnimator.setDuration(200L);
        translationAnimator.setInterpolator(new DecelerateInterpolator());
        View overlay2 = currentLauncher2.overlayView;
        // The overlay fades from 0 to 1 when showing and from 1 to 0 when hiding, in step with the
        // slide.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(overlay2, "alpha", startAlpha, endAlpha);
        alphaAnimator.setDuration(200L);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());

        if (this.show) {
            // Slide in, then launch the dismiss coroutine
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DismissListener(currentLauncher2, null));
        } else {
            // Slide out then clean up
            translationAnimator.addListener(new LauncherFadeListener(currentLauncher2, measuredHeight, 0));
            // Both animators get a LauncherFadeListener: one built with the travel distance and 0,
            // the other with the end alpha and 1.
            alphaAnimator.addListener(new LauncherFadeListener(currentLauncher2, endAlpha, 1));

            if (this.clearAll) {
                // Other launchers are torn down only while ActivityHolder has entries.
                if (!ActivityHolder.isEmpty()) {
                    try {
                        for (Map.Entry entry : LauncherManager.launcherHolders.entrySet()) {
                            Object key = entry.getKey();
                            LauncherViews launcherViews3 = (LauncherViews) entry.getValue();
                            LauncherManager launcherManager2 = LauncherManager.INSTANCE;
                            LauncherViews currentLauncher3 = LauncherManager.getCurrentLauncher();
                            // Entries are compared with the current launcher by hashCode, and a
                            // null current launcher compares as 0. Every other entry loses its
                            // bubble view entry, has its root removed from the window at once and
                            // has its views released.
                            if ((currentLauncher3 != null ? currentLauncher3.hashCode() : 0) != launcherViews3.hashCode()) {
                                int launcherId = ((Number) key).intValue();
                                TimeUtil.bubbleViews.remove(Integer.valueOf(launcherId));
                                WindowManager windowManager = LauncherManager.windowManager;
                                if (windowManager != null) {
                                    windowManager.removeViewImmediate(launcherViews3.rootLayout);
                                }
                                LauncherManager.removeLauncherViews(launcherViews3);
                            }
                        }
                    } catch (Throwable th) {
                        // A failure part way through is captured and dropped and the map is
                        // cleared anyway, so entries after the failing one stay in the window.
                        ResultKt.createFailure(th);
                    }
                    // This also clears the current launcher's own entry, while its views stay in
                    // place for the running animation.
                    LauncherManager.launcherHolders.clear();
                }
                // A separate animator runs from 0 to the travel distance over the same 200 ms. It
                // feeds LauncherAnimatorListener on every frame and DismissAnimListener at its
                // end.
                ValueAnimator offsetAnimator = ValueAnimator.ofFloat(0.0f, endTranslation + 0.0f);
                offsetAnimator.setDuration(200L);
                offsetAnimator.setInterpolator(new DecelerateInterpolator());
                offsetAnimator.addUpdateListener(new LauncherAnimatorListener(currentLauncher2, 1));
                offsetAnimator.addListener(new DismissAnimListener());
                offsetAnimator.start();
            } else if (!ActivityHolder.isEmpty() && ActivityHolder.activities.size() > 1) {
                int size = ActivityHolder.activities.size();
                // This takes at most the two activity ids after the first: with five entries the
                // sublist is indexes 1 and 2, and with two entries it is only index 1.
                int end = 3 > size ? size : 3;
                List<Integer> nextIds = CollectionsKt.toList(ActivityHolder.activities).subList(1, end);
                for (Integer num : nextIds) {
                    LauncherViews launcherViews4 = (LauncherViews) LauncherManager.launcherHolders.get(num);
                    if (launcherViews4 != null) {
                        View launcherLayout7 = launcherViews4.launcherView;
                        if (launcherLayout7 != null) {
                            // Queued launchers are moved down by the travel distance and their
                            // overlays are made transparent, which matches where a show would
                            // start them.
                            launcherLayout7.setTranslationY(measuredHeight);
                        }
                        View overlay3 = launcherViews4.overlayView;
                        if (overlay3 != null) {
                            overlay3.setAlpha(0.0f);
                        }
                    }
                }
            }
        }

        // Both animators start together; the hide branch attaches its listeners before this point,
        // so no end callback is missed.
        alphaAnimator.start();
        translationAnimator.start();
        return unit;
    }
}
