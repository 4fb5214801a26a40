// Stand-in for Firebase's data-transport registrar (firebase-datatransport and its runtime are not
// served): the three component factories that app.channel.handlers.ChannelHandler (kinds 18-20)
// hands on to. Each gives a TransportFactory for one destination, as the registrar's factories do
// after initializing the transport runtime with the container's Context. With no upload backend
// here, a transport encodes each event's payload through its transformer and keeps the bytes in
// the destination's local queue (the runtime's event store), then reports the outcome to the
// schedule callback.
package com.google.firebase.datatransport;

import android.content.Context;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.components.ComponentContainer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TransportRegistrar {

    private static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    private TransportRegistrar() {
    }

    /** The unqualified TransportFactory component: the legacy destination. */
    public static TransportFactory createTransportFactory(ComponentContainer container) {
        // The Context is fetched but unused; the real registrar initializes TransportRuntime with
        // it first, and no runtime starts here.
        container.get(Context.class);
        return new Destination("legacy");
    }

    /** The TransportFactory qualified as the legacy transport backend. */
    public static TransportFactory createLegacyTransportFactory(ComponentContainer container) {
        container.get(Context.class);
        return new Destination("legacy");
    }

    /** The TransportFactory qualified as the current transport backend. */
    public static TransportFactory createBackendTransportFactory(ComponentContainer container) {
        container.get(Context.class);
        return new Destination("current");
    }

    /** One event destination and the encoded events queued for it. */
    private static final class Destination implements TransportFactory {
        final String name;
        final List<StoredEvent> queue = new CopyOnWriteArrayList<>();

        Destination(String name) {
            this.name = name;
        }

        @Override
        public <T> Transport<T> getTransport(String name, Class<T> payloadType, Transformer<T, byte[]> transformer) {
            return getTransport(name, payloadType, DEFAULT_ENCODING, transformer);
        }

        @Override
        public <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding,
                Transformer<T, byte[]> transformer) {
            // Any encoding is accepted here, whereas the library's factory throws
            // IllegalArgumentException for an encoding its destination does not support.
            return new Transport<T>() {
                @Override
                public void send(Event<T> event) {
                    schedule(event, e -> { });
                }

                @Override
                public void schedule(Event<T> event, TransportScheduleCallback callback) {
                    byte[] bytes;
                    try {
                        bytes = transformer.apply(event.getPayload());
                    } catch (Exception e) {
                        callback.onSchedule(e);
                        return;
                    }
                    // Events only collect in this in-memory list, where TransportRuntime would
                    // persist them and upload them to the destination's backend.
                    queue.add(new StoredEvent(name, encoding, event.getPriority().name(), bytes));
                    callback.onSchedule(null);
                }
            };
        }
    }

    private static final class StoredEvent {
        final String transportName;
        final Encoding encoding;
        final String priority;
        final byte[] payload;

        StoredEvent(String transportName, Encoding encoding, String priority, byte[] payload) {
            this.transportName = transportName;
            this.encoding = encoding;
            this.priority = priority;
            this.payload = payload;
        }
    }
}
