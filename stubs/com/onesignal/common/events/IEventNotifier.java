// Stand-in for OneSignal (not served): a source that handlers subscribe to for its events; the
// project's app.session.SessionStateSource extends it.
package com.onesignal.common.events;

public interface IEventNotifier<THandler> {
    /** Whether any handler is subscribed. */
    boolean getHasSubscribers();

    void subscribe(THandler handler);

    void unsubscribe(THandler handler);
}
