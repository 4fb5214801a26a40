// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 28 uses: clean-up
// steps queued to run together; kind 28 runs the ones pending.
package cleanup;

import java.util.ArrayList;
import java.util.List;

public final class CleanupTask {

    private final List<Runnable> pending = new ArrayList<>();

    public CleanupTask(List<Runnable> steps) {
        pending.addAll(steps);
    }

    /** Runs the task's pending steps once, in order; a later run finds none left. */
    public static void runPending(CleanupTask task) {
        List<Runnable> steps;
        synchronized (task.pending) {
            steps = new ArrayList<>(task.pending);
            task.pending.clear();
        }
        for (Runnable step : steps) {
            step.run();
        }
    }
}
