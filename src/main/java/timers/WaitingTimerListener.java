/*
 * Called by a WaitingTimer on every element of its listeners list.
 */
package timers;

/**
 * Follows a chat's waiting countdown (its WaitingTimer): the whole seconds left on each tick, and
 * the chat whose waiting time ran out.
 */
public interface WaitingTimerListener {
    void onTick(int secondsLeft);

    void onFinish(String chid);
}
