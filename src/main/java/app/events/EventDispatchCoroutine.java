/*
 * Suspend lambda that hands one event to every listener ChatHelper keeps. invoke builds a new
 * instance through create and runs invokeSuspend on it at once. invokeSuspend has no suspension
 * point, so the listeners are called in order within that single call and Unit is returned.
 */
package app.events;

import kotlin.ResultKt;
import kotlin.Unit;

import app.embed.ChatHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import eventbus.Event;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/// Dispatches [$event] to every registered listener. The listener list is read and every
/// listener is invoked while holding the [ChatHelper] lock.
public final class EventDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Event $event;

    public EventDispatchCoroutine(Event event, Continuation continuation) {
        super(2, continuation);
        this.$event = event;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EventDispatchCoroutine(this.$event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope only to match create's parameters. create
        // ignores it and copies just $event, so each invocation runs on its own fresh instance.
        return ((EventDispatchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object objObj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any listener is
        // reached.
        ResultKt.throwOnFailure(objObj);
        ChatHelper chatHelper = ChatHelper.INSTANCE;
        Event event = this.$event;
        synchronized (chatHelper) {
            // Each listener is called with null as its first argument and the event as its second.
            // An exception from one listener ends the loop and leaves the lock, so the listeners
            // after it are not called.
            Iterator it = ((List) ChatHelper.listeners.getValue()).iterator();
            while (it.hasNext()) {
                ((Function2) it.next()).invoke(null, event);
            }
        }
        return Unit.INSTANCE;
    }
}
