/*
 * Keeps a single settings value in a volatile field inside State. getState always returns the same
 * State object, so every caller reads and writes one shared value: null until the first update,
 * after which the last update wins.
 */
package repository;

import settings.CallSettings;

/**
 * Keeps the channel's current calls settings (config.ChatConfig.callsRepository holds the one
 * instance). The settings are null until they are set.
 */
public final class CallsRepository {

    /** Holds the current settings; reads and writes are safe from any thread. */
    public static final class State {
        private volatile CallSettings current;

        public CallSettings current() {
            return this.current;
        }

        public void update(CallSettings settings) {
            this.current = settings;
        }
    }

    private final State state = new State();

    public State getState() {
        return this.state;
    }
}
