/*
 * Bridges config update callbacks to a Flutter event sink. Successful updates are copied into a
 * list of changed keys and handed to the host's handler as a DispatchRunnable. Errors are reported
 * straight to the sink.
 */
package app.remoteconfig;

import io.flutter.plugin.common.EventChannel.EventSink;

import configupdate.ConfigChange;
import configupdate.ConfigUpdateException;
import configupdate.UpdateListener;

import java.util.ArrayList;

import tasks.DispatchRunnable;

public final class RemoteConfigFetchListener implements UpdateListener {
    public final RemoteConfigHost host;
    public final EventSink listener;

    public RemoteConfigFetchListener(RemoteConfigHost remoteConfigHost, EventSink resultCallback) {
        this.host = remoteConfigHost;
        this.listener = resultCallback;
    }

    @Override
    public final void onUpdate(ConfigChange change) {
        // Copying the keys gives the posted task its own list, so it does not read change.keys
        // when the runnable later runs.
        ArrayList arrayList = new ArrayList(change.keys);
        this.host.handler.post(new DispatchRunnable(this.listener, 21, arrayList));
    }

    @Override
    public final void onError(ConfigUpdateException exception) {
        String message = exception.getMessage();
        // Reported with the fixed error code, the exception message (which may be null) and no
        // details, on whatever thread delivered the error.
        this.listener.error("firebase_remote_config", message, null);
    }
}
