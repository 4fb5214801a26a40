package app.session;

import com.onesignal.common.events.IEventNotifier;

/**
 * Listeners registered through subscribe receive the session start, active and end callbacks.
 */
public interface SessionStateSource extends IEventNotifier<SessionListener> {
    @Override
    boolean getHasSubscribers();

    /**
     * @return The time the session started, in milliseconds.
     */
    long getStartTime();

    @Override
    void subscribe(SessionListener handler);

    @Override
    void unsubscribe(SessionListener handler);
}
