/*
 * Runs the chat's realtime socket and turns everything that happens to it into one ordered event
 * stream. sendConnect builds the upgrade request, registers the connect as pending and has the
 * Worker open the socket. The open, message and closed handlers then update connectionState and
 * pendingRequests and queue an event. Only the single ResponseThread calls callback, so events
 * reach it one at a time on that thread. The Worker keeps track of which socket is current, which
 * lets events from a replaced or dropped socket be ignored.
 */
package app.pex;

import app.callbacks.ChatEmailCallback;
import app.request.ConnectRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * The realtime (PEX) session: one WebSocket to the chat server, opened by sendConnect. Its socket
 * events arrive at eventCallback, which puts them on messageQueue; the response thread takes them
 * in order and hands each to callback: a received frame as its map {"mtype": n, "msg": {...}},
 * the opening and the loss of the socket as Boolean.TRUE and Boolean.FALSE.
 * ConnectionManager creates the session once and sets its fields.
 */
public class PexSession {
    public String ticketType;
    /** -1 no socket, 0 connecting, 1 open. */
    public int connectionState;
    /**
     * Monitor for sendConnect. It must be set before the first connect, because synchronizing on a
     * null lock throws NullPointerException.
     */
    public Object lock;
    public ChatEmailCallback eventCallback;
    /** Requests that wait for an answer, by id; the TimeOutListener drops them after requestTimeout. */
    public ConcurrentHashMap<String, Object> pendingRequests;
    public TimeOutListener timeOutListener;
    public ExecutorService executor;
    public LinkedBlockingQueue<Object> messageQueue;
    public Function1<Object, ?> callback;
    /** Milliseconds a request (the connect among them) may wait for its answer. */
    public int requestTimeout;
    public ResponseThread responseThread;
    public Worker worker;

    /** The id under which the connect waits in pendingRequests until the socket opens. */
    private static final String CONNECT_ID = "pconnect";

    /**
     * Opens the socket at url (ws:// or wss://) for the visitor of the request. The request's
     * fields go as query parameters: annonid, name, host, mode, its headers (bundleid, useragent),
     * the product and config set as the system properties pex.prd and pex.config, and insid and
     * pnskey when set; sid and xa of an earlier session, when given, ask to continue it and are kept
     * as system properties. headers are sent as HTTP headers of the upgrade request.
     */
    public void sendConnect(String url, ConnectRequest request, HashMap<String, String> headers, String sid, String xa) {
        synchronized (lock) {
            // A null sid or xa leaves any earlier property of that name in place, so a later read
            // still sees the last session's value.
            if (sid != null) {
                System.setProperty("sid", sid);
            }
            if (xa != null) {
                System.setProperty("xa", xa);
            }
            StringBuilder query = new StringBuilder();
            addParameter(query, "annonid", request.annonId);
            addParameter(query, "name", request.visitorName);
            addParameter(query, "host", request.host);
            // mode is an int, so this parameter is always present and the query string is never
            // empty.
            addParameter(query, "mode", String.valueOf(request.mode));
            // Each entry becomes its own parameter, in whatever order the Hashtable yields them.
            if (request.headers != null) {
                for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                    addParameter(query, entry.getKey(), entry.getValue());
                }
            }
            addParameter(query, "prd", System.getProperty("pex.prd"));
            addParameter(query, "config", System.getProperty("pex.config"));
            addParameter(query, "insid", System.getProperty("insid"));
            addParameter(query, "pnskey", System.getProperty("pnskey"));
            addParameter(query, "sid", sid);
            addParameter(query, "xa", xa);

            Request.Builder builder = new Request.Builder().url(url + "?" + query);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // OkHttp's header() rejects a null value, so headers without a value are
                    // skipped.
                    if (entry.getValue() != null) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            // The thread and the worker are created on the first connect only, and every later
            // connect reuses them.
            if (responseThread == null) {
                responseThread = new ResponseThread(this);
                responseThread.start();
            }
            if (worker == null) {
                worker = new Worker(this);
            }
            // The state and the pending entry are set before the socket opens, so an open callback
            // that arrives quickly still finds the entry to remove.
            connectionState = 0;
            pendingRequests.put(CONNECT_ID, request);
            // Queueing the id lets the TimeOutListener record when the wait began.
            timeOutListener.queue.offer(CONNECT_ID);
            worker.open(builder.build());
        }
    }

    /**
     * Appends name=value with both parts URL-encoded, preceded by & unless it is the first pair. A
     * null value adds nothing. For example, annonid=v1 followed by name "Ann Lee" gives
     * annonid=v1&name=Ann+Lee.
     */
    private static void addParameter(StringBuilder query, String name, String value) {
        if (value == null) {
            return;
        }
        if (query.length() > 0) {
            query.append('&');
        }
        try {
            query.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The socket opened (from eventCallback). */
    public void onSocketOpen(WebSocket socket) {
        // The state becomes 1 before TRUE is queued, so a callback that checks isConnected on the
        // open event sees true.
        connectionState = 1;
        pendingRequests.remove(CONNECT_ID);
        if (worker != null) {
            worker.opened(socket);
        }
        messageQueue.offer(Boolean.TRUE);
    }

    /** A text frame arrived (from eventCallback); it is queued as its map. */
    public void onSocketMessage(String text) {
        // Only a JSON object is queued. A frame holding an array or a bare value is dropped
        // without an event.
        JsonElement element = JsonParser.parseString(text);
        if (element.isJsonObject()) {
            messageQueue.offer(toHashtable(element.getAsJsonObject()));
        }
    }

    /** The socket closed or failed (from eventCallback). */
    public void onSocketClosed(WebSocket socket) {
        pendingRequests.remove(CONNECT_ID);
        // A socket that was already replaced by a newer one reports nothing.
        if (worker != null && !worker.closed(socket)) {
            return;
        }
        // This point is reached only for the worker's current socket, or when no worker exists.
        connectionState = -1;
        messageQueue.offer(Boolean.FALSE);
    }

    /** Whether the socket is open (connectionState 1). */
    public boolean isConnected() {
        return connectionState == 1;
    }

    /** A request waited requestTimeout without an answer; for the connect, the attempt is given up. */
    public void onRequestTimeout(String id) {
        // A connect that already opened was removed in onSocketOpen, so its timeout does nothing.
        // A stuck connect is cancelled, and that socket's failure, once reported through
        // eventCallback, still matches the current socket and leads to state -1 and a FALSE event.
        if (pendingRequests.remove(id) != null && CONNECT_ID.equals(id) && worker != null) {
            worker.cancel();
        }
    }

    /**
     * Builds nested Hashtables, ArrayLists and boxed primitives. For example, {"a":1,"b":null}
     * gives {a=1}.
     */
    private static Hashtable<String, Object> toHashtable(JsonObject object) {
        Hashtable<String, Object> table = new Hashtable<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            Object value = toValue(entry.getValue());
            // A Hashtable holds no null values; a JSON null leaves the key out.
            if (value != null) {
                table.put(entry.getKey(), value);
            }
        }
        return table;
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toHashtable(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            ArrayList<Object> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                // An ArrayList allows null, so a null array item stays in place: [1,null] gives
                // [1, null].
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            // Whole-number text becomes a Long, so "42" gives 42L. "4.5" and "1e3" skip to Double
            // and give 4.5 and 1000.0.
            if (number.indexOf('.') < 0 && number.indexOf('e') < 0 && number.indexOf('E') < 0) {
                try {
                    // "12345678901234567890" is too large for a long, so it throws here and ends
                    // up as the Double 1.2345678901234567E19.
                    return Long.valueOf(number);
                } catch (NumberFormatException e) {
                    // larger than a long: kept as a double below
                }
            }
            return Double.valueOf(number);
        }
        return primitive.getAsString();
    }

    /** Takes the session's events from messageQueue in order and hands each to callback. */
    public static final class ResponseThread extends Thread {
        private final PexSession session;
        private volatile boolean terminated;

        ResponseThread(PexSession session) {
            super("PEXResponseThread");
            this.session = session;
            // As a daemon, the thread does not keep the process alive while it waits on the queue.
            setDaemon(true);
        }

        public void terminate() {
            terminated = true;
        }

        @Override
        public void run() {
            try {
                while (!terminated) {
                    Object event = session.messageQueue.take();
                    // The flag is checked again after take, so an event taken after terminate is
                    // dropped instead of delivered.
                    if (terminated) {
                        return;
                    }
                    try {
                        session.callback.invoke(event);
                    } catch (Exception e) {
                        // One failing event does not stop the ones after it.
                        e.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                // stopped by ConnectionManager.clearSession
            }
        }
    }

    /**
     * Holds the session's socket. It is running from the connect until the socket opens or the
     * attempt fails.
     */
    public static final class Worker {
        private final PexSession session;
        /**
         * Each worker has its own client, and every socket the worker opens shares that client's
         * connection pool and threads.
         */
        private final OkHttpClient client = new OkHttpClient();
        private volatile boolean running;
        private volatile WebSocket socket;
        private Request request;

        Worker(PexSession session) {
            this.session = session;
        }

        /**
         * Replaces the current socket with a new one and remembers request so that resume can
         * reuse it.
         */
        void open(Request request) {
            WebSocket previous = socket;
            this.request = request;
            running = true;
            socket = client.newWebSocket(request, session.eventCallback);
            // Cancelled once replaced, so that its closing is not taken for the new socket's.
            if (previous != null) {
                previous.cancel();
            }
        }

        void opened(WebSocket socket) {
            if (socket == this.socket) {
                running = false;
            }
        }

        /** Returns whether socket is the worker's current one, which is then gone. */
        boolean closed(WebSocket socket) {
            if (socket != this.socket) {
                return false;
            }
            running = false;
            this.socket = null;
            return true;
        }

        /**
         * Unlike shutdown, this keeps the reference, so the cancelled socket's failure still
         * matches the current socket and onSocketClosed reports the loss.
         */
        void cancel() {
            WebSocket current = socket;
            if (current != null) {
                current.cancel();
            }
        }

        public boolean isRunning() {
            return running;
        }

        /** Closes the socket normally; the server's close ends it. */
        public void close() {
            WebSocket current = socket;
            if (current != null) {
                current.close(1000, null);
            }
        }

        /** Drops the socket at once; nothing more is read from it. */
        public void shutdown() {
            // socket is cleared before the cancel, so the cancelled socket's closing event no
            // longer matches in closed(). As a result no FALSE event is queued and connectionState
            // stays as it was.
            WebSocket current = socket;
            socket = null;
            running = false;
            if (current != null) {
                current.cancel();
            }
        }

        /** Opens the socket again with the last connect request when it is gone. */
        public void resume() {
            // Runs only after a reported close or a shutdown, and only if a connect was made
            // before.
            if (socket == null && !running && request != null) {
                // Goes back to 0 (connecting) before opening, as sendConnect does.
                session.connectionState = 0;
                open(request);
            }
        }
    }
}
