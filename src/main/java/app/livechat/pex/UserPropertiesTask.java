/*
 * Fetches user properties from the measurement service, delivering them in one of two ways chosen
 * by the constructor used. In the receiver mode, the returned UserAttribute list is converted into
 * a Bundle. That Bundle is always dispatched to the receiver through the bundleDispatcher, and it
 * is empty if the service was missing or the call failed. In the AtomicReference mode, the raw
 * list is stored in the reference while holding its monitor, and waiting threads are notified
 * afterwards. Every failure stores an empty list. owner.onSuccess() runs only after a service call
 * returns normally.
 */
package app.livechat.pex;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {
    /**
     * Fixed by the constructor: 0 for the receiver form, 1 for the AtomicReference form. run
     * treats any non-zero value as the reference form.
     */
    public final int kind;

    public final String origin;

    public final String name;

    public final ServiceCallback listener;

    public final boolean includeInternal;

    /**
     * Holds the receiver when kind is 0 and the AtomicReference when kind is 1. run casts it
     * according to kind, so the two must stay paired.
     */
    public final Object payload;

    public final ServiceTask owner;

    public UserPropertiesTask(ServiceTask owner, String origin, String name, ServiceCallback listener, boolean includeInternal, com.google.android.gms.internal.measurement.H_2 receiver) {
        this.kind = 0;
        this.origin = origin;
        this.name = name;
        this.listener = listener;
        this.includeInternal = includeInternal;
        this.payload = receiver;
        this.owner = owner;
    }

    public UserPropertiesTask(ServiceTask owner, AtomicReference atomicReference, String origin, String name, ServiceCallback listener, boolean includeInternal) {
        this.kind = 1;
        this.payload = atomicReference;
        this.origin = origin;
        this.name = name;
        this.listener = listener;
        this.includeInternal = includeInternal;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String origin = this.origin;
                com.google.android.gms.internal.measurement.H_2 receiver = (com.google.android.gms.internal.measurement.H_2) this.payload;
                ServiceTask task = this.owner;
                AppMeasurement measurement = (AppMeasurement) task.owner;
                // Stays empty unless the properties were fetched successfully
                Bundle bundle = new Bundle();
                try {
                    IMeasurementService service = task.service;
                    String name = this.name;
                    if (service == null) {
                        AppLogger logger = measurement.logger;
                        AppMeasurement.checkInitialized(logger);
                        logger.errorLogger.logWithArgs(origin, name, "Failed to get user properties; not connected to service");
                        // This return still passes through the finally block, so the receiver gets
                        // the empty bundle.
                        return;
                    }
                    List list = service.getUserProperties(origin, name, this.includeInternal, this.listener);
                    // Filled on its own and assigned to bundle only after the whole list is read.
                    Bundle properties = new Bundle();
                    if (list != null) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            UserAttribute attribute = (UserAttribute) iterator.next();
                            String stringValue = attribute.stringValue;
                            String key = attribute.name;
                            // Each attribute's value is stored as the first non-null of string,
                            // long and double. An attribute with stringValue "a" and longValue 5
                            // becomes only a string entry. An attribute with all three null is
                            // skipped.
                            if (stringValue != null) {
                                properties.putString(key, stringValue);
                                continue;
                            }
                            Long longValue = attribute.longValue;
                            if (longValue != null) {
                                properties.putLong(key, longValue);
                                continue;
                            }
                            Double doubleValue = attribute.doubleValue;
                            if (doubleValue != null) {
                                properties.putDouble(key, doubleValue);
                            }
                        }
                    }
                    bundle = properties;
                    task.onSuccess();
                } catch (RemoteException remoteException) {
                    AppLogger logger = measurement.logger;
                    AppMeasurement.checkInitialized(logger);
                    logger.errorLogger.logWithArgs(origin, remoteException, "Failed to get user properties; remote exception");
                } finally {
                    BundleDispatcher dispatcher = measurement.bundleDispatcher;
                    AppMeasurement.checkBundleDispatcher(dispatcher);
                    // Runs on every path, whether connected, not connected or after a
                    // RemoteException, so each run dispatches exactly one bundle to the receiver.
                    dispatcher.dispatch(receiver, bundle);
                }
                return;
            }
            default: {
                AtomicReference reference = (AtomicReference) this.payload;
                // Holding the reference's monitor is required for the notify call at the end,
                // which would otherwise throw IllegalMonitorStateException. It also keeps the set
                // and the notify together.
                synchronized (reference) {
                    try {
                        ServiceTask task = this.owner;
                        IMeasurementService service = task.service;
                        if (service == null) {
                            AppLogger logger = ((AppMeasurement) task.owner).logger;
                            AppMeasurement.checkInitialized(logger);
                            logger.errorLogger.logFormatted("(legacy) Failed to get user properties; not connected to service", null, this.origin, this.name);
                            // Gives a reader of the reference a non-null empty list instead of no
                            // result. The return still reaches the notify in finally.
                            reference.set(Collections.emptyList());
                            return;
                        }
                        if (TextUtils.isEmpty(null)) {
                            reference.set(service.getUserProperties(this.origin, this.name, this.includeInternal, this.listener));
                        } else {
                            reference.set(service.getUserPropertiesLegacy(null, this.origin, this.name, this.includeInternal));
                        }
                        // Only reached when the service call returned normally and its list was
                        // stored.
                        task.onSuccess();
                    } catch (RemoteException remoteException) {
                        AppLogger logger = ((AppMeasurement) this.owner.owner).logger;
                        AppMeasurement.checkInitialized(logger);
                        // A remote failure stores the same empty list as the not-connected case,
                        // so waiters see one shape of result.
                        logger.errorLogger.logFormatted("(legacy) Failed to get user properties; remote exception", null, this.origin, remoteException);
                        ((AtomicReference) this.payload).set(Collections.emptyList());
                    } finally {
                        // Wakes one thread waiting on this reference, whatever the outcome,
                        // including the early return when not connected.
                        reference.notify();
                    }
                }
                return;
            }
        }
    }
}
