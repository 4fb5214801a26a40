// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 15 uses: work
// that was scheduled to run later; kind 15 performs it.
package scheduling;

public final class ScheduledWork {

    private final Runnable work;

    public ScheduledWork(Runnable work) {
        this.work = work;
    }

    public void perform() {
        work.run();
    }
}
