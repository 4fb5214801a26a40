// Stand-in for Firebase Analytics (not served): the measurement's client of its remote service
// (IMeasurementService). Each call of the service is a task run on the measurement's worker queue
// (AppMeasurement.taskQueue): the user properties (UserPropertiesTask); nothing here sends the
// consent settings (ConsentSendTask kinds 0 and 1). Tasks made while no service is bound wait for
// one; bind queues ConsentSendTask's other kind, which runs them (execute).
package app.livechat.pex;

import android.os.SystemClock;

import com.google.android.gms.internal.measurement.H_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceTask {
    /** The AppMeasurement this client belongs to. */
    public final Object owner;
    /** The bound service; null while none is bound. */
    public volatile IMeasurementService service;
    /** When the service last answered a call (elapsed time); 0 before the first answer. */
    public volatile long lastAnswerTime;

    private final String packageName;
    private final List<Runnable> waiting = new ArrayList<>();

    public ServiceTask(AppMeasurement owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    /** The app's metadata for a call; the flag the tasks pass (false) asks for nothing more. */
    public ServiceCallback buildConsentBundle(boolean flag) {
        return new ServiceCallback(packageName);
    }

    /** A call of the service has returned. */
    public void onSuccess() {
        lastAnswerTime = SystemClock.elapsedRealtime();
    }

    /** Binds the service (null when it went away); the tasks that waited for it run next. */
    public void bind(IMeasurementService service) {
        this.service = service;
        if (service != null) {
            ((AppMeasurement) owner).taskQueue.submit(new ConsentSendTask(this, 2));
        }
    }

    /** Runs the tasks that waited for a service. */
    public void execute() {
        List<Runnable> tasks;
        synchronized (waiting) {
            tasks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** Answers the user properties to receiver as a Bundle (empty when they cannot be had). */
    public void getUserProperties(String origin, String name, boolean includeInternal, H_2 receiver) {
        submit(new UserPropertiesTask(this, origin, name, buildConsentBundle(false), includeInternal, receiver));
    }

    /** Sets the user properties (UserAttribute) into result and notifies it; the caller waits on it. */
    public void getUserProperties(AtomicReference result, String origin, String name, boolean includeInternal) {
        submit(new UserPropertiesTask(this, result, origin, name, buildConsentBundle(false), includeInternal));
    }

    private void submit(Runnable task) {
        if (service == null) {
            synchronized (waiting) {
                waiting.add(task);
            }
            return;
        }
        ((AppMeasurement) owner).taskQueue.submit(task);
    }
}
