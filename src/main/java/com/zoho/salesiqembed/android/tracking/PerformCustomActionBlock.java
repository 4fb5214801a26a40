/*
 * Carries a custom action's name into a coroutine that marks a trigger as requested and sends the
 * action out. UTSUtil.performCustomAction launches it, and create makes a fresh copy bound to each
 * continuation, so the name travels with every run.
 */
package com.zoho.salesiqembed.android.tracking;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A custom action the app performed asks for the triggers set up for it: the action goes out to
 * the server (AcknowledgementStore.sendAction).
 */
public final class PerformCustomActionBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String actionName;

    public PerformCustomActionBlock(String actionName, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that launch passes to its block.
        super(2, continuation);
        this.actionName = actionName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PerformCustomActionBlock(this.actionName, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a new instance bound to the given continuation and runs its body with
        // Unit as the starting result.
        return ((PerformCustomActionBlock) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine resumed with a failure, so nothing is sent in that case.
        ResultKt.throwOnFailure(result);
        // Set before sending, so hasTriggerBeenRequested turns true even if sendAction throws.
        UTSUtil.triggerRequested = true;
        app.chat.triggers.AcknowledgementStore.sendAction(actions.ActionType.PerformedCustomAction, this.actionName);
        return Unit.INSTANCE;
    }
}
