/*
 * Wraps one call to LauncherManager.removeLauncher as a two-argument suspend lambda so it can be
 * launched on a coroutine scope. create copies the captured activity and message into a fresh
 * instance bound to the given continuation. invoke builds that instance and runs invokeSuspend at
 * once, which finishes without ever suspending.
 */
package launcher;

import android.app.Activity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine that passes [activity] and [message] to
 * [LauncherManager.removeLauncher].
 */
public final class ActivityLaunchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final String message;

    public ActivityLaunchTask(Activity activity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivityLaunchTask(this.activity, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityLaunchTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value that carries a failure is rethrown here, so removeLauncher is skipped
        // when the coroutine was resumed with an exception.
        ResultKt.throwOnFailure(obj);
        LauncherManager.INSTANCE.removeLauncher(this.activity, this.message);
        return Unit.INSTANCE;
    }
}
