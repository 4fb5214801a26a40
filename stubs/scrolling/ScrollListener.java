package scrolling;

/**
 * Stands in for an unidentified library class that app/tasks2/TaskRunnable.java kind 14 uses:
 * the object that posts that kind and has it call dispatch() on the main thread.
 */
public interface ScrollListener {

    void dispatch();
}
