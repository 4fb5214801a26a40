// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 8 uses: an
// update that waits to be applied; kind 8 applies it.
package updates;

public final class PendingUpdate {

    private final Runnable update;

    public PendingUpdate(Runnable update) {
        this.update = update;
    }

    public void apply() {
        update.run();
    }
}
