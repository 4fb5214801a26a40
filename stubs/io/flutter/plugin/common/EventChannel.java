// Stand-in for the Flutter engine (not served): the event-stream channel's handler and sink
// interfaces, as plugins implement and receive them.
package io.flutter.plugin.common;

public final class EventChannel {
    /**
     * Unlike Flutter's EventChannel, no channel can be constructed here.
     */
    private EventChannel() {}

    /** Told when the Dart side starts and stops listening to a stream. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Sends events of a stream to the Dart side. */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
