// Stands in for an unidentified library class: the work a connectivity receiver runs again when a
// broadcast arrives (app.broadcast.MultiEventReceiver kind 8 calls run() on every broadcast).
package sync;

public final class SyncRunner implements Runnable {
    private final Runnable work;

    public SyncRunner(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
