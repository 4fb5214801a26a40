/*
 * Two public mutable fields that can be set after construction. Events is the single-method sink
 * that receives each state through emit.
 */
package app.state;

import kotlin.Lazy;

/**
 * A store's write side: events receives the store's states as they change, state opens the
 * store's DataStoreInstance on first use.
 */
public final class StateHolder {
    public Events events;
    public Lazy state;

    /** Takes the store's next state. */
    public interface Events {
        void emit(Object state);
    }
}
