/*
 * Coroutine body that hands a launcher visibility flag to a listener, so the caller picks the
 * dispatcher on which handleCustomLauncherVisibility runs.
 */
package launcher;

import com.zoho.livechat.android.listeners.SalesIQListener;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import results.CoroutineUtils;

public final class CustomLauncherVisibility extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SalesIQListener $listener;
    public final boolean $visible;

    public CustomLauncherVisibility(SalesIQListener salesIQListener, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$listener = salesIQListener;
        this.$visible = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CustomLauncherVisibility(this.$listener, this.$visible, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a new instance via create with the same listener and flag before
        // running it.
        return ((CustomLauncherVisibility) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before the listener is called; on
        // success the flag is passed through unchanged and Unit is returned.
        CoroutineUtils.throwOnFailure(obj);
        this.$listener.handleCustomLauncherVisibility(this.$visible);
        return Unit.INSTANCE;
    }
}
