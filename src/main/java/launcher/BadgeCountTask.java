/*
 * Pushes an unread count onto the launcher FAB's badge inside a coroutine that does not suspend.
 * The return value shows whether the badge was set: Unit when the FAB exists, and null when the
 * holder has no container or the container has no FAB.
 */
package launcher;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;

import fab.FabContainer;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine that applies the unread-message count to the launcher FAB badge.
 * Returns null when there is no FAB to update.
 *
 * [holder] launcher view holder whose FAB badge should be updated.
 * [count]  unread message count to display.
 */
public final class BadgeCountTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherViews holder;
    public final int count;

    public BadgeCountTask(LauncherViews launcherViews, int i, Continuation continuation) {
        super(2, continuation);
        this.holder = launcherViews;
        // The count is stored unchanged, so zero or negative values reach setBadgeCount as they
        // are, with no clamping in this class.
        this.count = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BadgeCountTask(this.holder, this.count, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BadgeCountTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FabContainer fabContainer = this.holder.fabContainer;
        if (fabContainer == null) {
            // Returning null instead of Unit lets a caller that reads the result see that no badge
            // update took place.
            return null;
        }
        MobilistenToggleFAB mobilistenToggleFAB = fabContainer.fab;
        if (mobilistenToggleFAB != null) {
            mobilistenToggleFAB.setBadgeCount(this.count);
            return Unit.INSTANCE;
        }
        return null;
    }
}
