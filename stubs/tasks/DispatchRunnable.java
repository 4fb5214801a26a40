// Stands in for an unidentified library "kind" dispatcher that the merged
// app.remoteconfig.RemoteConfigFetchListener posts (kind 21): it sends the value to the Dart side
// as an event of the stream's sink.
package tasks;

import io.flutter.plugin.common.EventChannel;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public DispatchRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 21) {
            ((EventChannel.EventSink) target).success(value);
        }
    }
}
