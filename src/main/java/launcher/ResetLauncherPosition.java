/*
 * Coroutine body that clears the stored bottom-side flag for the launcher and refreshes launcher
 * state, but only when the visibility value counts as bottom side and the launcher was already at
 * the bottom.
 */
package launcher;

import android.content.SharedPreferences;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import results.CoroutineUtils;

import config.AppConfig;

public final class ResetLauncherPosition extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherManager $this_apply;
    public final int $visibility;
    public final boolean $wasInBottom;

    public ResetLauncherPosition(LauncherManager launcherManager, int i, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$this_apply = launcherManager;
        this.$visibility = i;
        this.$wasInBottom = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetLauncherPosition(this.$this_apply, this.$visibility, this.$wasInBottom, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetLauncherPosition) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        // Both conditions must hold; otherwise nothing is written and no refresh happens.
        if (LauncherManager.isInBottomSide(this.$visibility) && this.$wasInBottom) {
            SharedPreferences preferences = AppConfig.getPreferences();
            // Each null along the preferences chain skips the write, but the refresh below still
            // runs.
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor updatedEditor = editor.putBoolean("is_launcher_in_bottom_side", false);
                    if (updatedEditor != null) {
                        // commit writes synchronously, so the false value is stored before
                        // refreshLauncherState runs; its boolean result is ignored.
                        updatedEditor.commit();
                    }
                }
            }
            // Runs after the write attempt, so the preferences already hold false whenever the
            // write succeeded.
            LauncherManager.refreshLauncherState(true);
        }
        return Unit.INSTANCE;
    }
}
