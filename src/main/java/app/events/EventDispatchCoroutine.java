package app.events;

import Xb.l;

import app.embed.ChatHelper;

import cc.d_2;

import ec.h_2;

import eventbus.Event;

import java.util.Iterator;
import java.util.List;

import lc.p_2;

import wc.t_2;

/// Dispatches [$event] to every registered listener. The listener list is read and every
/// listener is invoked while holding the [ChatHelper] lock.
public final class EventDispatchCoroutine extends h_2 implements p_2 {

    public final Event $event;

    public EventDispatchCoroutine(Event event, d_2 continuation) {
        super(2, continuation);
        this.$event = event;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new EventDispatchCoroutine(this.$event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh coroutine per call, so one instance can be invoked repeatedly without
        // shared state.
        return ((EventDispatchCoroutine) create((t_2) obj, (d_2) obj2)).invokeSuspend(l.a);
    }

    @Override
    public final Object invokeSuspend(Object objObj) {
        dc.a_2 coroutineSingletons = dc.a_2.COROUTINE_SUSPENDED;
        V3.a_2.y(objObj);
        ChatHelper chatHelper = ChatHelper.INSTANCE;
        Event event = this.$event;
        // The lock covers both reading the list and every call, so a listener that blocks also
        // stalls anyone else locking the helper.
        synchronized (chatHelper) {
            Iterator it = ((List) ChatHelper.listeners.getValue()).iterator();
            while (it.hasNext()) {
                ((p_2) it.next()).invoke(null, event);
            }
        }
        return l.a;
    }
}
