/*
 * Replaces only the primary drawable in LauncherManager's shared launcher properties, then calls
 * refreshLauncherState(false) so the launcher reflects the change. When no properties exist, the
 * drawable is dropped but the refresh still runs.
 */
package launcher;

import android.graphics.drawable.Drawable;

import properties.LauncherProperties;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine that sets [drawable] as the primary launcher drawable and then
 * refreshes the launcher state.
 */
public final class DrawableUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Drawable drawable;

    public DrawableUpdateTask(Drawable drawable, Continuation continuation) {
        super(2, continuation);
        // The drawable may be null; it is stored and later assigned just as it was given.
        this.drawable = drawable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawableUpdateTask(this.drawable, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawableUpdateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LauncherProperties launcherProperties = LauncherManager.launcherProperties;
        if (launcherProperties != null) {
            // The other three drawables are read first and written back unchanged, so only the
            // primary slot actually changes.
            Drawable drawable = launcherProperties.secondaryDrawable;
            Drawable drawable2 = launcherProperties.tertiaryDrawable;
            Drawable drawable3 = launcherProperties.quaternaryDrawable;
            launcherProperties.primaryDrawable = this.drawable;
            launcherProperties.secondaryDrawable = drawable;
            launcherProperties.tertiaryDrawable = drawable2;
            launcherProperties.quaternaryDrawable = drawable3;
        }
        // The refresh runs even when launcherProperties is null, so the launcher state is always
        // refreshed once per task.
        LauncherManager.refreshLauncherState(false);
        return Unit.INSTANCE;
    }
}
