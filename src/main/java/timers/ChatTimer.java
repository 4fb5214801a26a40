/*
 * Wraps CountDownTimer for a single listener; counting starts only when start() is called, and
 * cancel() stops it before onFinish runs.
 */
package timers;

import android.os.CountDownTimer;

import listeners.ChatListListener;

/**
 * Counts down a conversation's timer for the conversation list: every second the list is told
 * the seconds left, and at the end that the list must be loaded again.
 */
public final class ChatTimer extends CountDownTimer {
    private final ChatListListener listener;

    public ChatTimer(long millisLeft, ChatListListener listener) {
        super(millisLeft, 1000L);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 4999 ms left reports 4.
        listener.onTick((int) (millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        listener.refreshConversations();
    }
}
