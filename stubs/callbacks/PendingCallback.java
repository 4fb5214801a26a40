package callbacks;

/**
 * Stands in for an unidentified library class that app/tasks2/TaskRunnable.java kind 8 uses: the
 * callback that kind's constructor keeps as its payload.
 */
public class PendingCallback {
}
