/*
 * Removes the image the launcher FAB shows by setting its image model to null, as a coroutine body
 * that never suspends. The holder's FAB container and the FAB may each be absent, and then nothing
 * happens.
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
 * Coroutine that clears the image model of the launcher FAB.
 */
public final class AvatarClearTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherViews holder;

    public AvatarClearTask(LauncherViews launcherViews, Continuation continuation) {
        super(2, continuation);
        this.holder = launcherViews;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AvatarClearTask(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AvatarClearTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MobilistenToggleFAB mobilistenToggleFAB;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The container is read when the coroutine runs, not when it is created, so a container
        // attached or detached in between is the one that counts.
        FabContainer fabContainer = this.holder.fabContainer;
        if (fabContainer != null) {
            mobilistenToggleFAB = fabContainer.fab;
        } else {
            mobilistenToggleFAB = null;
        }
        if (mobilistenToggleFAB != null) {
            // Only the image model changes here; the badge count that BadgeCountTask sets is not
            // touched by this task.
            mobilistenToggleFAB.setImageModel(null);
        }
        return Unit.INSTANCE;
    }
}
