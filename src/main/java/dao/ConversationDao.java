/*
 * Keeps the visitor's current conversation in one volatile field of a nested store, which each dao
 * creates once and hands out.
 */
package dao;

import entities.Conversation;

/**
 * Access to the conversation the visitor is in (app.chat.launch.ChatInitiator.conversationsDao
 * holds the one instance). Its local store keeps that conversation in memory; it is null until one
 * is set.
 */
public final class ConversationDao {

    /** The conversation kept in memory; reads and writes are safe from any thread. */
    public static final class LocalStore {
        /**
         * Volatile, so a write on one thread is seen by the next read on another. There is no
         * locking, so a read followed by a set is not one atomic step.
         */
        private volatile Conversation current;

        public Conversation getCurrent() {
            return this.current;
        }

        public void setCurrent(Conversation conversation) {
            this.current = conversation;
        }
    }

    private final LocalStore localStore = new LocalStore();

    public LocalStore getLocalStore() {
        return this.localStore;
    }
}
