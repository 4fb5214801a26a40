// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 27 uses: a
// dispatcher that counts the messages it has pending; each kind-27 run takes one off and tells the
// listener when none are left.
package dispatch;

public final class HandlerDispatcher {

    /** Told when the dispatcher has no pending messages left. */
    public interface IdleListener {
        void onIdle();
    }

    public final IdleListener listener;

    public int pendingCount;

    public HandlerDispatcher(IdleListener listener) {
        this.listener = listener;
    }
}
