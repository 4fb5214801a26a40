/*
 * Runs one of the chat screen's main-thread steps on the fragment it holds, picked by kind. Only
 * kind 3 does anything here: it redraws the queue layout. Every other kind returns without effect.
 */
package app.chat.ui;

/**
 * Main-thread work of the chat screen; kind picks the case. ReconnectTimerTask kind 0 posts kind 3
 * on each tick of the fragment's queue timer, which refreshes the queue (waiting) layout.
 */
public final class ChatMainRunnable implements Runnable {
    public final int kind;
    public final ChatFragment fragment;

    public ChatMainRunnable(int kind, ChatFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                this.fragment.refreshQueueLayout();
                return;
            default:
                return;
        }
    }
}
