/*
 * Coroutine body that moves every other registered launcher to the window coordinates of one
 * launcher, keeping launcher windows in step after one moves. It walks
 * LauncherManager.launcherHolders, copies x and y from the given window params into each other
 * holder's touch layout params, and asks LauncherManager to update that view. It completes without
 * suspending.
 */
package launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;

public final class RepositionLaunchers extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherViews $launcherView;
    /**
     * Source of the coordinates; only its x and y are read.
     */
    public final WindowManager.LayoutParams $wmlp;

    public RepositionLaunchers(LauncherViews launcherViews, WindowManager.LayoutParams layoutParams, Continuation continuation) {
        super(2, continuation);
        this.$launcherView = launcherViews;
        this.$wmlp = layoutParams;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RepositionLaunchers(this.$launcherView, this.$wmlp, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RepositionLaunchers) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Set entries = LauncherManager.launcherHolders.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
        // Iterate over a copy so updates to the holders do not disturb the loop.
        for (Object next : CollectionsKt.toList(entries)) {
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            Map.Entry entry = (Map.Entry) next;
            LauncherViews launcherViews = (LauncherViews) entry.getValue();
            ConstraintLayout constraintLayout = launcherViews.touchLayout;
            if (constraintLayout != null) {
                // The source launcher is recognised by its touch layout; if the source's layout is
                // null, equals returns false and every holder with a layout is updated.
                if (!constraintLayout.equals(this.$launcherView.touchLayout)) {
                    View view = launcherViews.touchLayout;
                    Intrinsics.checkNotNull(view);
                    ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
                    WindowManager.LayoutParams wmlp;
                    // A layout whose params are not window params is not moved, yet
                    // updateLauncherView still runs for it below.
                    if (viewLayoutParams instanceof WindowManager.LayoutParams) {
                        wmlp = (WindowManager.LayoutParams) viewLayoutParams;
                    } else {
                        wmlp = null;
                    }
                    LauncherManager launcherManager = LauncherManager.INSTANCE;
                    WindowManager.LayoutParams layoutParams = this.$wmlp;
                    if (wmlp != null) {
                        // Example: with x=40 and y=900 on the source params, each other launcher's
                        // window params become x=40, y=900.
                        wmlp.x = layoutParams.x;
                    }
                    if (wmlp != null) {
                        wmlp.y = layoutParams.y;
                    }
                    // Runs for each other holder with a touch layout, after its params have been
                    // changed, so the new coordinates are in place before the update.
                    LauncherManager.updateLauncherView(launcherViews);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
