/*
 * A Runnable that reloads one conversation through VisitorTask on whatever thread runs it, then
 * calls its listener with the same id.
 */
package app.tasks;

import config.VisitorTask;

/**
 * Loads one of the visitor's conversations from the server again and stores it (as
 * config.VisitorTask does), then tells its listener; submitted to the SDK's executor
 * (LiveChatUtil.submitTaskToExecutorServiceSafely). The visitor's anonymous and registered ids
 * are the ones the request is made for.
 */
public final class ExecutorTask implements Runnable {

    /** Told once the conversation was loaded (or the load failed), with its id. */
    public interface Listener {
        void onLoaded(String conversationId);
    }

    public final String avuid;
    public final String cvuid;
    public final Listener listener;
    /** The conversation to load (the chat's visitor id); nothing is loaded while null. */
    public String conversationId;

    /**
     * conversationId stays null here. It must be assigned before the task runs; otherwise run
     * returns at once and the listener is never called.
     */
    public ExecutorTask(String avuid, String cvuid, Listener listener) {
        this.avuid = avuid;
        this.cvuid = cvuid;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (conversationId == null) {
            return;
        }
        // VisitorTask runs synchronously on this thread, so the listener is called only after it
        // returns.
        new VisitorTask(conversationId, false).run();
        if (listener != null) {
            listener.onLoaded(conversationId);
        }
    }
}
