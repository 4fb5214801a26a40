// Stand-in for the chat backend (REST and the realtime socket), which cannot be had here: a small
// working server on 127.0.0.1. It stores the visitors, conversations and messages that the SDK
// sends (in memory), answers lists from what it stored, and pushes socket events to the
// visitor's socket. The app (keys, screen name, app id), its departments and its knowledge base
// come from a data file, stubs/backend/app.json by default.
//
// Wire form, taken from the SDK's own code where it shows one: the close, queue-position and
// presence paths (ApiRequestThread, VisitorFormApi), the {"data": ...} envelope and the close
// answer, the conversation keys (ChatUpdateCoroutine), the socket's frames and message keys
// (flags.ChatActionHandler, TextMessageHandler). The code shows no path or body for init, visitor
// registration, departments, the chat list, starting a chat and messages; those are written here
// in the same form (visitor/v2/{screen name}/..., snake_case keys, the SDK's own key names), and
// so are the presence answer, the error body and its codes. The knowledge base paths
// (services.KnowledgeBaseRepository), join (chat.status.ChatController), the call paths
// (app.calls.remote.CallsRemoteDataSource), message deletion (messagestore.MessagesRemoteSource),
// the attender images (avatar.AvatarUrls), the file download (chat.ui.FileAttachmentViewHolder)
// and the feedback (app.api.ApiRequest) are the callers' paths, methods and bodies; their
// answers carry the keys those callers read. The SDK's missing REST calls (message edit, file
// upload, reopen among them) follow this list.
// - REST paths lie under the base URL that baseUrl() reports; the SDK builds them as
//   base + "/" + String.format("visitor/v2/%1$s/...", screenName, ...) (AppConfig.buildUrl).
// - Requests with a body send JSON. Every answer is JSON: {"data": ...} on success (lists also
//   carry "more_data_available" and "sync_time", the fields RestClient reads from the response
//   envelope); {"error": {"code": n, "message": "..."}} with a 4xx status on failure (the codes are
//   the ERROR_* constants below).
// - The socket is a WebSocket at <scheme>://<socketHost()>/pconnect?annonid=<visitor id>; see
//   SocketListener.
//
// Endpoints ({s} = the app's screen name, {app} = its app id, {c} = a conversation id):
//   POST /visitor/v2/init                            body {app_key, access_key}
//        -> {screen_name, app_id, wms_server_url, config?}  (wms_server_url = socketHost(), the value
//           of the SDK's "wms_server_url" preference; config the data file's, e.g. message_actions
//           as app.messages.wrappers.MessageActionChecker reads it)
//   POST /visitor/v2/{s}/visitors                    body {id?, unique_id?, name?, email?, phone?}
//        registers a visitor: the one with that unique_id, else the anonymous visitor id takes the
//        unique_id, else a new one -> visitor {id, unique_id, name, email, phone, created_time};
//        id is the SDK's "annonid"
//   POST /visitor/v2/{s}/visitors/jwt                body {token, stage, id?}  signs in the visitor
//        whose unique_id is the JWT's "sub" claim (registered as above; an "exp" in the past or a
//        token that is no JWT -> 401 ERROR_INVALID_TOKEN; the stand-in holds no key of the app, so
//        the signature is not checked) -> the visitor with an access_token for the calls' paths
//   GET  /visitor/v2/{s}/visitors/{id}               -> the stored visitor
//   GET  /visitor/v2/{s}/apps/{app}/departments      -> [{id, name, available}] from the data file
//   GET  /visitor/v2/{s}/apps/{app}/forms/dorveno?app_status=...&avuid=...  (path from VisitorFormApi)
//        -> {form: {messages}} from the data file's "prechat_form" (only for its "app_status" when
//           it names one); {form: null} without one (the init answer then carries no "channel";
//           with one it carries {form_type}); the visitor's form context is now for app_status
//   POST /visitor/v2/{s}/conversations/missed        body {visitor_id, department_id, question,
//        ack_key?, type?}  leaves a message for an offline department: stored as a missed
//        conversation -> {chat_id, conversation_started: false, conversation}; an available
//        department -> ERROR_DEPARTMENT_STATUS_CHANGED; the form answers kept under ack_key are
//        printed with it
//   POST /visitor/v2/{s}/conversations/context       body {visitor_id, ack_key, msg, msguid, type}
//        a message of the visitor's form context before the chat has a conversation: kept under
//        ack_key as the answer to the form's next question (type Skip skips it); an answer to a
//        VisitorName, VisitorEmail or VisitorPhone question becomes the visitor's name, email or
//        phone and is pushed back as VISITORDATA (see MTYPE_VISITOR_DATA). No conversation is
//        started for it -> ERROR_FORM_APP_STATUS (the SDK's SyncFormStatusTask then asks the next
//        question or ends the form); no form asked, or every question answered -> ERROR_INVALID_REQUEST
//   GET  /visitor/v2/{s}/apps/{app}/presence?components=chat,call   (path from VisitorFormApi)
//        -> {component: "online" | "offline"}; online while a department is available
//   POST /visitor/v2/{s}/conversations               body {visitor_id, ack_key?, department_id?,
//        question?, msguid?, type?}  starts a conversation (one per ack_key; the first department when none
//        is named; with a form of type Conversation only once the visitor's form context is for
//        the department's status, Online or Offline, else ERROR_FORM_STATUS_DIFFERS): state 1
//        (waiting) when the department is available, else 3 (missed); the question is stored as the first message (under msguid, the SDK's uid of its question
//        message, when given) -> conversation; pushes mtype 2 module "addvisitor"
//        with the conversation's keys
//   GET  /visitor/v2/{s}/conversations?visitor_id=&limit=   the chat list, latest activity first
//        -> [conversation]; a conversation is {conversation_id, chid, wms_chat_id, ack_key,
//           visitor_id, department_id, department_name, type, question, intime,
//           chat_status: {state}, end_time?, last_message} (keys of ChatUpdateCoroutine)
//   GET  /visitor/v2/{s}/conversations/{c}           -> the conversation
//   PUT  /visitor/v2/{s}/conversations/{c}/close     (path, method and answer from ApiRequestThread)
//        ends it, state 4 -> {chat_id (its chid), end_time}; an ended one -> ERROR_ALREADY_ENDED
//   POST /visitor/v2/{s}/conversations/queue/position   body {conversation_ids: [...]}
//        (from ApiRequestThread) -> {conversation_id: place in its department's queue, 0 when not
//        waiting}
//   POST /visitor/v2/{s}/conversations/{c}/messages  body {msg, msguid?, type?, meta?,
//        responded_message? (what a card's answer stands for), reply_to? (the msguid answered)}
//        stores the visitor's message -> message {msgid, msguid, chid, conversation_id, sender,
//        dname, type, msg, meta?, time}; pushes it as mtype 12 to the visitor's socket
//   GET  /visitor/v2/{s}/conversations/{c}/messages?from_time=&to_time=&limit=
//        -> the latest messages (limit, default 100) after from_time and before to_time, oldest first
//   DELETE /visitor/v2/{s}/conversations/{c}/messages/{msguid}
//        deletes the visitor's message for everyone (kept, marked "isdeleted": true, without text
//        or meta) -> the message; pushes mtype 20 {chid, msguid, msgid, time, isdeleted}
//   POST /visitor/v2/{s}/conversations/{c}/typing   body {text, sid?}  what the visitor is typing
//        (app.api.ChatDetailsTask), kept for the operator side -> null
//   POST /visitor/v2/{s}/conversations/{c}/join      the visitor joins it (an ended one ->
//        ERROR_ALREADY_ENDED) -> the conversation, with joined_time
//   PUT  /visitor/v2/{s}/conversations/{c}/messages/{msguid}   body {msg}  the visitor changes the
//        text of their message -> the message, with edited_time
//   POST /visitor/v2/{s}/conversations/{c}/upload?file_name=&content_type=&msguid=   the body is the
//        file; stored as the visitor's message of type Image, Video, Audio or File whose "msg" is
//        the file {file_name, content_type, size, url} -> the message; pushed as mtype 12
//   GET  /visitor/v2/{s}/conversations/{c}/download?url=&file_size=&file_name=  (path and query from
//        the file rows, chat.ui.FileAttachmentViewHolder) -> the file's bytes as they are
//   PUT  /visitor/v2/{s}/conversations/{c}/feedback  body {rating, feedback}  (path, method and body
//        from app.api.ApiRequest) stores the visitor's rating and feedback -> the conversation
//   POST /visitor/v2/{s}/conversations/{c}/reopen    an ended or missed conversation waits for an
//        operator again (state 1; 3 when its department is away) -> the conversation
//   GET  /visitor/v2/{s}/conversations/{c}/calls/status   header Authorization: Bearer <token>
//        -> {status} of the conversation's call; null while it has none
//   GET  /visitor/v2/{s}/conversations/{c}/calls/media    (the same header) -> the call's media
//        session {conversation_id, operational_user, performed_by_visitor}; null while it has none
//        (the token is the access token of the conversation's visitor's JWT sign-in, visitors/jwt;
//        another or none -> 401 ERROR_UNAUTHORIZED)
//   GET  /visitor/v2/{s}/articles?page=&limit=       -> one page (from 1, limit default 100) of the
//        knowledge base's resources as articles
//   GET  /visitor/v2/{s}/resources?page=&limit=[&category_id=][&department_id=][&search_key=]
//        -> one page of the resources under the category, in the department, with the search key
//           in title or content; a resource is {id, title, content, category_id, category_name,
//           department_id, viewed, liked, disliked, created_time, modified_time, language?: {code}}
//   GET  /visitor/v2/{s}/resources/categories[?department_id=][&parent_category_id=]
//        -> [{id, title, parent_category_id, department_id, articles_count, children_count}], the top
//           ones without a parent
//   GET  /visitor/v2/{s}/resources/{id}              -> the resource
//   POST /visitor/v2/{s}/resources/{id}/actions      body {action: opened | viewed | closed | liked |
//        disliked, language?} counts the action on the resource (viewed = opened) -> the resource
//   GET  /visitor/v2/{s}/operators/{id}/image   the image file of an operator of the data file
//        ("operators": [{id, name, image}]); other operators and bots -> 404 ERROR_NOT_FOUND
//   GET  /{s}/downloadsdkimg.ls?imgpath=&downloadtype=sdkimage   (path of app.notification
//        .ImageDownloadTask) the image of a push, a file under the data file's "images" folder
//   POST /visitor/v2/{s}/visitors/{id}/push   body {os, registration_id, test_device, ...}
//        (path and method of common.PushRegistrationTask) registers the visitor's device for push
//        -> {registered: true}; only when the data file has "push_allowed" (else 403)
//   DELETE /visitor/v2/{s}/visitors/{id}/push   removes it -> {registered: false}
//   POST /visitor/v2/{s}/triggers   body {visitor_id, action_type, action_name?, bot_id?,
//        acknowledgement_key, fetch_only, department_id?} the trigger of a visitor action (by bot id, or by
//        action: a custom action by name, a widget click) -> {trigger: {action: "send_chat_invite",
//        params: {attender: {id, display_name, is_bot}}}, conversation?}; unless fetch_only the
//        chat it leads to is started (as POST conversations, in the request's department_id or else
//        the trigger's, with the bot's first message);
//        no such trigger -> 404 ERROR_NOT_FOUND
//   POST /visitor/v2/{s}/triggers/acknowledgement   body {visitor_id, acknowledgement_key} the
//        SDK took up the trigger of the conversation with that key -> the conversation
//   The data file's "triggers" are also sent with the socket's session frame (mtype 0).
//   The knowledge base (categories, resources) comes from the data file's "knowledge_base".
// Socket frames sent: mtype 0 (session: xa, sid, t, zuid, accesskey, screenname) and mtype -3 on
// connect, mtype 2 module "addvisitor" on a started conversation, mtype 12 per stored message,
// mtype 20 per deleted message, MTYPE_VISITOR_DATA per visitor detail a form answer gives; the
// operators' frames are listed in Operator. A conversation that an operator answers is in state 2
// (open) and carries attender_id, attender_name and attender_email; the operators come from the
// data file's "operators".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChatBackendServer {

    public static final int ERROR_INVALID_REQUEST = 1;
    public static final int ERROR_INVALID_APP = 2;
    public static final int ERROR_INVALID_VISITOR = 3;
    public static final int ERROR_INVALID_CONVERSATION_ID = 4;
    public static final int ERROR_ALREADY_ENDED = 5;
    public static final int ERROR_INVALID_DEPARTMENT = 6;
    public static final int ERROR_NOT_FOUND = 7;
    public static final int ERROR_UNAUTHORIZED = 8;
    /**
     * A start refused for its department (the SDK's code for it, app.errors.SalesIQErrorType
     * .Unavailable): with a form asked in the conversation, the visitor's form context was synced
     * for another status than the department's.
     */
    public static final int ERROR_FORM_STATUS_DIFFERS = 1421;
    /**
     * A message left for a department that is available (app.errors.SalesIQErrorType.Offline): its
     * status changed while the visitor left it.
     */
    public static final int ERROR_DEPARTMENT_STATUS_CHANGED = 1420;
    /**
     * A JWT sign-in refused for its token: the one failure after which the SDK keeps the app's
     * settings (app.auth.JwtAuthRegistrationTask).
     */
    public static final int ERROR_INVALID_TOKEN = 6301;
    /**
     * A context message kept while the form of the app's status is asked, for which no
     * conversation is started (app.errors.SalesIQErrorType.AppStatus).
     */
    public static final int ERROR_FORM_APP_STATUS = 1422;
    /**
     * The frame of the visitor's details taken from a form answer, {msg: {VISITORDATA: {name |
     * email | phone}}}: a type of this stand-in's own, which the SDK's listener hands to its
     * handler of other types (ConnectionManager.pexConfig.f), where VisitorInfoCoroutine stores them.
     */
    public static final int MTYPE_VISITOR_DATA = 40;

    /**
     * The data file that ships with the server, relative to the project folder; the system
     * property backend.data names another one (e.g. stubs/backend/app-form.json).
     */
    public static final Path DEFAULT_DATA_FILE = Paths.get(System.getProperty("backend.data", Paths.get("stubs", "backend", "app.json").toString()));

    private static final int DEFAULT_LIMIT = 100;

    private final BackendStore store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final SocketListener socket;
    private final Operator operator;

    private ChatBackendServer(BackendStore store, int port, int socketPort, SSLContext socketSsl) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "chat-backend-http");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        try {
            socket = new SocketListener(store, socketPort, socketSsl);
        } catch (IOException e) {
            executor.shutdownNow();
            throw e;
        }
        operator = new Operator(store, socket);
        http.start();
    }

    /** The operators' side: what they do in the conversations (the start driver's operator lines). */
    public Operator operator() {
        return operator;
    }

    /** Starts on free ports with the data file that ships with the server. */
    public static ChatBackendServer start() throws IOException {
        return start(0, 0, DEFAULT_DATA_FILE, null);
    }

    /**
     * Starts the REST server on port and the socket on socketPort (0 picks a free port). With an
     * SSLContext the socket is served as wss, without it as plain ws.
     */
    public static ChatBackendServer start(int port, int socketPort, Path dataFile, SSLContext socketSsl) throws IOException {
        return new ChatBackendServer(new BackendStore(dataFile), port, socketPort, socketSsl);
    }

    /**
     * The SSLContext for a wss socket, from a PKCS12 key store that holds the server's key and a
     * certificate for 127.0.0.1 (made e.g. with keytool -genkeypair -ext san=ip:127.0.0.1
     * -storetype PKCS12). The SDK's side trusts it when the same file is its trust store
     * (javax.net.ssl.trustStore).
     */
    public static SSLContext socketSsl(Path pkcs12, String password) throws IOException {
        try (InputStream in = Files.newInputStream(pkcs12)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The device (the start driver's "device offline|online") has no network, or has it again:
     * while offline, the socket's frames do not reach it.
     */
    public void setDeviceOffline(boolean offline) {
        socket.deviceOffline = offline;
    }

    /** http://127.0.0.1:port, the base that the REST paths are put after (with a "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** 127.0.0.1:port of the socket: the value of the SDK's "wms_server_url" preference. */
    public String socketHost() {
        return "127.0.0.1:" + socket.port();
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server by hand: prints its base URL and socket host, and serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        ChatBackendServer server = start(port, socketPort, args.length > 2 ? Paths.get(args[2]) : DEFAULT_DATA_FILE, null);
        System.out.println(server.baseUrl() + " " + server.socketHost());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    private static final class Failure extends Exception {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Answer {
        final JsonElement data;
        final Boolean moreDataAvailable;
        /** A file's bytes, answered as they are (the download path) instead of JSON. */
        byte[] file;

        Answer(JsonElement data, Boolean moreDataAvailable) {
            this.data = data;
            this.moreDataAvailable = moreDataAvailable;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (serveImage(exchange)) {
            return;
        }
        JsonObject body = new JsonObject();
        int status;
        try {
            Answer answer = route(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    query(exchange.getRequestURI().getRawQuery()), exchange);
            if (answer.file != null) {
                exchange.sendResponseHeaders(200, answer.file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.file);
                }
                return;
            }
            body.add("data", answer.data == null ? JsonNull.INSTANCE : answer.data);
            if (answer.moreDataAvailable != null) {
                body.addProperty("more_data_available", answer.moreDataAvailable);
                body.addProperty("sync_time", store.now());
            }
            status = 200;
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.code);
            error.addProperty("message", failure.getMessage());
            body.add("error", error);
            status = failure.status;
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", ERROR_INVALID_REQUEST);
            error.addProperty("message", String.valueOf(e));
            body.add("error", error);
            status = 400;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(String method, String path, Map<String, String> query, HttpExchange exchange) throws Failure, IOException {
        String[] p = path.replaceAll("^/+|/+$", "").split("/+");
        for (int i = 0; i < p.length; i++) {
            p[i] = URLDecoder.decode(p[i], StandardCharsets.UTF_8);
        }
        if (p.length < 3 || !"visitor".equals(p[0]) || !"v2".equals(p[1])) {
            throw new Failure(404, ERROR_NOT_FOUND, "No such path: " + path);
        }
        if (p.length == 3 && "init".equals(p[2])) {
            expect(method, "POST");
            return init(readBody(exchange));
        }
        if (!store.screenName.equals(p[2])) {
            throw new Failure(404, ERROR_INVALID_APP, "Unknown screen name: " + p[2]);
        }
        synchronized (store) {
            Answer pushOrTrigger = pushOrTrigger(method, p, exchange);
            if (pushOrTrigger != null) {
                return pushOrTrigger;
            }
            if (p.length >= 4 && "visitors".equals(p[3])) {
                if (p.length == 4) {
                    expect(method, "POST");
                    return registerVisitor(readBody(exchange));
                }
                if (p.length == 5 && "jwt".equals(p[4])) {
                    expect(method, "POST");
                    return signInWithJwt(readBody(exchange));
                }
                if (p.length == 5) {
                    expect(method, "GET");
                    return new Answer(visitor(p[4]).toJson(), null);
                }
            } else if (p.length == 6 && "apps".equals(p[3])) {
                if (!store.appId.equals(p[4])) {
                    throw new Failure(404, ERROR_INVALID_APP, "Unknown app id: " + p[4]);
                }
                expect(method, "GET");
                if ("departments".equals(p[5])) {
                    return new Answer(BackendStore.toJsonArray(store.departments), null);
                }
                if ("presence".equals(p[5])) {
                    return presence(query.getOrDefault("components", "chat"));
                }
            } else if (p.length == 7 && "apps".equals(p[3]) && "forms".equals(p[5]) && "dorveno".equals(p[6])) {
                expect(method, "GET");
                return prechatForm(query);
            } else if (p.length == 4 && "articles".equals(p[3])) {
                expect(method, "GET");
                return page(store.resources(null, null, null), query);
            } else if (p.length >= 4 && "resources".equals(p[3])) {
                if (p.length == 4) {
                    expect(method, "GET");
                    return page(store.resources(nonEmpty(query.get("category_id")), nonEmpty(query.get("department_id")),
                            nonEmpty(query.get("search_key"))), query);
                }
                if (p.length == 5 && "categories".equals(p[4])) {
                    expect(method, "GET");
                    return new Answer(BackendStore.toJsonArray(store.categories(nonEmpty(query.get("parent_category_id")),
                            nonEmpty(query.get("department_id")))), null);
                }
                BackendStore.Resource resource = store.resource(p[4]);
                if (resource == null) {
                    throw new Failure(404, ERROR_NOT_FOUND, "Unknown resource: " + p[4]);
                }
                if (p.length == 5) {
                    expect(method, "GET");
                    return new Answer(resource.toJson(), null);
                }
                if (p.length == 6 && "actions".equals(p[5])) {
                    expect(method, "POST");
                    return resourceAction(resource, readBody(exchange));
                }
            } else if (p.length == 6 && ("operators".equals(p[3]) || "bots".equals(p[3])) && "image".equals(p[5])) {
                expect(method, "GET");
                throw new Failure(404, ERROR_NOT_FOUND, "No image for " + p[3] + " " + p[4]);
            } else if (p.length >= 4 && "conversations".equals(p[3])) {
                if (p.length == 4) {
                    if ("POST".equals(method)) {
                        return startConversation(readBody(exchange));
                    }
                    expect(method, "GET");
                    return conversations(query);
                }
                if (p.length == 5 && "missed".equals(p[4])) {
                    expect(method, "POST");
                    return leaveMessage(readBody(exchange));
                }
                if (p.length == 5 && "context".equals(p[4])) {
                    expect(method, "POST");
                    return contextMessage(readBody(exchange));
                }
                if (p.length == 6 && "queue".equals(p[4]) && "position".equals(p[5])) {
                    expect(method, "POST");
                    return queuePositions(readBody(exchange));
                }
                BackendStore.Conversation conversation = store.conversation(p[4]);
                if (conversation == null) {
                    throw new Failure(404, ERROR_INVALID_CONVERSATION_ID, "Unknown conversation: " + p[4]);
                }
                if (p.length == 5) {
                    expect(method, "GET");
                    return new Answer(conversation.toJson(), null);
                }
                if (p.length == 6 && "close".equals(p[5])) {
                    expect(method, "PUT");
                    return close(conversation);
                }
                if (p.length == 6 && "messages".equals(p[5])) {
                    if ("POST".equals(method)) {
                        return sendMessage(conversation, readBody(exchange));
                    }
                    expect(method, "GET");
                    return messages(conversation, query);
                }
                if (p.length == 7 && "messages".equals(p[5]) && "PUT".equals(method)) {
                    return editMessage(conversation, p[6], readBody(exchange));
                }
                if (p.length == 6 && ("upload".equals(p[5]) || "download".equals(p[5]) || "feedback".equals(p[5]) || "reopen".equals(p[5]))) {
                    return chatAction(conversation, p[5], method, query, exchange);
                }
                if (p.length == 7 && "messages".equals(p[5])) {
                    expect(method, "DELETE");
                    return deleteMessage(conversation, p[6]);
                }
                if (p.length == 6 && "typing".equals(p[5])) {
                    expect(method, "POST");
                    String text = string(readBody(exchange), "text");
                    synchronized (store) {
                        conversation.visitorTyping = text;
                    }
                    return new Answer(null, null);
                }
                if (p.length == 6 && "join".equals(p[5])) {
                    expect(method, "POST");
                    if (conversation.state == BackendStore.STATE_CLOSED) {
                        throw new Failure(400, ERROR_ALREADY_ENDED, "The conversation has already ended");
                    }
                    store.join(conversation);
                    return new Answer(conversation.toJson(), null);
                }
                if (p.length == 7 && "calls".equals(p[5]) && ("status".equals(p[6]) || "media".equals(p[6]))) {
                    expect(method, "GET");
                    bearer(exchange, conversation);
                    if ("media".equals(p[6])) {
                        System.out.println("== backend: call media of conversation " + conversation.conversationId + " asked by the visitor: "
                                + (conversation.callMedia == null ? "none" : conversation.callMedia));
                        return new Answer(conversation.callMedia == null ? null : conversation.callMedia.deepCopy(), null);
                    }
                    JsonObject data = null;
                    if (conversation.callStatus != null) {
                        data = new JsonObject();
                        data.addProperty("status", conversation.callStatus);
                    }
                    return new Answer(data, null);
                }
            }
        }
        throw new Failure(404, ERROR_NOT_FOUND, "No such path: " + path);
    }

    private Answer init(JsonObject body) throws Failure {
        if (!store.appKey.equals(string(body, "app_key")) || !store.accessKey.equals(string(body, "access_key"))) {
            throw new Failure(401, ERROR_INVALID_APP, "Unknown app key or access key");
        }
        JsonObject data = new JsonObject();
        data.addProperty("screen_name", store.screenName);
        data.addProperty("app_id", store.appId);
        data.addProperty("wms_server_url", socketHost());
        data.addProperty("pushallowed", store.pushAllowed);
        if (store.config != null) {
            data.add("config", store.config.deepCopy());
        }
        if (store.prechatForm != null) {
            JsonObject channel = new JsonObject();
            channel.add("form_type", store.prechatForm.get("type"));
            data.add("channel", channel);
        }
        return new Answer(data, null);
    }

    /** The pre-chat form of the data file ({"form": null} while it has none). */
    private Answer prechatForm(Map<String, String> query) {
        JsonObject data = new JsonObject();
        JsonObject form = null;
        String status = query.get("app_status");
        if (query.get("avuid") != null && status != null) {
            synchronized (store) {
                store.formStatuses.put(query.get("avuid"), status);
            }
        }
        if (formAskedFor(status)) {
            form = new JsonObject();
            form.add("messages", store.prechatForm.get("messages"));
        }
        data.add("form", form);
        return new Answer(data, null);
    }

    /** Whether the data file's pre-chat form is asked for the status (its "app_status", else for every status). */
    private boolean formAskedFor(String status) {
        JsonElement formStatus = store.prechatForm != null ? store.prechatForm.get("app_status") : null;
        return store.prechatForm != null && (formStatus == null || formStatus.getAsString().equals(status));
    }

    /**
     * The visitor leaves a message for an offline department: it is stored as a missed
     * conversation -> {chat_id (its chid), conversation_started: false, conversation}.
     */
    private Answer leaveMessage(JsonObject body) throws Failure {
        BackendStore.Visitor visitor = visitor(string(body, "visitor_id"));
        BackendStore.Department department = store.department(string(body, "department_id"));
        if (department == null) {
            throw new Failure(400, ERROR_INVALID_DEPARTMENT, "Unknown department: " + string(body, "department_id"));
        }
        if (department.available) {
            throw new Failure(400, ERROR_DEPARTMENT_STATUS_CHANGED, "The department " + department.name + " is available");
        }
        String question = string(body, "question");
        if (question == null || question.trim().isEmpty()) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "question is missing");
        }
        BackendStore.Conversation conversation = store.leaveMessage(visitor, string(body, "ack_key"), department,
                string(body, "type"), question);
        List<String> answers = store.formAnswers.get(string(body, "ack_key"));
        if (answers != null) {
            JsonArray questions = store.prechatForm.getAsJsonArray("messages");
            StringBuilder kept = new StringBuilder();
            for (int i = 0; i < answers.size(); i++) {
                kept.append(i == 0 ? "" : ", ").append(questions.get(i).getAsJsonObject().get("text").getAsString())
                        .append(answers.get(i) == null ? " skipped" : " \"" + answers.get(i) + "\"");
            }
            System.out.println("== backend: conversation " + conversation.conversationId + " left with the form's answers: " + kept);
        }
        JsonObject data = new JsonObject();
        data.addProperty("chat_id", conversation.chid);
        data.addProperty("conversation_started", false);
        data.add("conversation", conversation.toJson());
        return new Answer(data, null);
    }

    /**
     * A message of the visitor's form context before the chat has a conversation: the answer to
     * the form's next question, kept under the chat's acknowledgement key; the visitor's detail
     * it gives is pushed back. No conversation is started for it (ERROR_FORM_APP_STATUS).
     */
    private Answer contextMessage(JsonObject body) throws Failure {
        BackendStore.Visitor visitor = visitor(string(body, "visitor_id"));
        String ackKey = string(body, "ack_key");
        String text = string(body, "msg");
        if (ackKey == null || text == null || text.trim().isEmpty()) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "ack_key and msg are needed");
        }
        String status = store.formStatuses.get(visitor.id);
        if (status == null || !formAskedFor(status) || !"Conversation".equals(store.prechatForm.get("type").getAsString())) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "No form is asked in the conversation");
        }
        JsonArray questions = store.prechatForm.getAsJsonArray("messages");
        List<String> answers = store.formAnswers.computeIfAbsent(ackKey, key -> new ArrayList<>());
        if (answers.size() >= questions.size()) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "Every question of the form is answered");
        }
        JsonObject question = questions.get(answers.size()).getAsJsonObject();
        boolean skipped = "Skip".equals(string(body, "type"));
        answers.add(skipped ? null : text);
        JsonElement card = question.has("meta") && question.getAsJsonObject("meta").has("input_card")
                ? question.getAsJsonObject("meta").getAsJsonObject("input_card").get("type") : null;
        String field = card == null ? null : Map.of("VisitorName", "name", "VisitorEmail", "email", "VisitorPhone", "phone").get(card.getAsString());
        if (!skipped && field != null) {
            store.registerVisitor(visitor.id, null, "name".equals(field) ? text : null, "email".equals(field) ? text : null,
                    "phone".equals(field) ? text : null);
            JsonObject details = new JsonObject();
            details.addProperty(field, text);
            JsonObject msg = new JsonObject();
            msg.add("VISITORDATA", details);
            JsonObject event = new JsonObject();
            event.add("msg", msg);
            socket.push(visitor.id, MTYPE_VISITOR_DATA, event);
        }
        throw new Failure(400, ERROR_FORM_APP_STATUS, "No conversation is started while the form of the status " + status + " is asked");
    }

    private Answer registerVisitor(JsonObject body) throws Failure {
        if (string(body, "unique_id") != null && string(body, "unique_id").trim().isEmpty()) {
            throw new Failure(400, ERROR_INVALID_VISITOR, "The unique id must not be empty");
        }
        BackendStore.Visitor visitor = store.registerVisitor(string(body, "id"), string(body, "unique_id"),
                string(body, "name"), string(body, "email"), string(body, "phone"));
        return new Answer(visitor.toJson(), null);
    }

    private Answer signInWithJwt(JsonObject body) throws Failure {
        String token = string(body, "token");
        String[] parts = token == null ? new String[0] : token.split("\\.");
        JsonObject claims = null;
        try {
            claims = parts.length == 3 ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        } catch (RuntimeException e) {
            // Not base64url or not a JSON object: no JWT.
        }
        if (claims == null || string(claims, "sub") == null || string(claims, "sub").trim().isEmpty()) {
            throw new Failure(401, ERROR_INVALID_TOKEN, "The token is not a JWT naming its visitor");
        }
        if (claims.has("exp") && claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new Failure(401, ERROR_INVALID_TOKEN, "The token has expired");
        }
        BackendStore.Visitor visitor = store.registerVisitor(string(body, "id"), string(claims, "sub"), null, null, null);
        visitor.accessToken = UUID.randomUUID().toString();
        JsonObject data = visitor.toJson();
        data.addProperty("access_token", visitor.accessToken);
        System.out.println("== backend: visitor " + visitor.id + " signed in with the JWT of " + visitor.uniqueId + " (" + string(body, "stage") + ")");
        return new Answer(data, null);
    }

    private BackendStore.Visitor visitor(String id) throws Failure {
        BackendStore.Visitor visitor = store.visitor(id);
        if (visitor == null) {
            throw new Failure(404, ERROR_INVALID_VISITOR, "Unknown visitor: " + id);
        }
        return visitor;
    }

    private Answer presence(String components) {
        boolean online = false;
        for (BackendStore.Department department : store.departments) {
            online |= department.available;
        }
        JsonObject data = new JsonObject();
        for (String component : components.split(",")) {
            if (!component.trim().isEmpty()) {
                data.addProperty(component.trim(), online ? "online" : "offline");
            }
        }
        return new Answer(data, null);
    }

    private Answer startConversation(JsonObject body) throws Failure {
        BackendStore.Visitor visitor = visitor(string(body, "visitor_id"));
        String departmentId = string(body, "department_id");
        BackendStore.Department department;
        if (departmentId == null || departmentId.isEmpty()) {
            if (store.departments.isEmpty()) {
                throw new Failure(400, ERROR_INVALID_DEPARTMENT, "The app has no department");
            }
            department = store.departments.get(0);
        } else {
            department = store.department(departmentId);
            if (department == null) {
                throw new Failure(400, ERROR_INVALID_DEPARTMENT, "Unknown department: " + departmentId);
            }
        }
        if (store.prechatForm != null && "Conversation".equals(store.prechatForm.get("type").getAsString())) {
            String status = department.available ? "Online" : "Offline";
            synchronized (store) {
                if (!status.equals(store.formStatuses.get(visitor.id))) {
                    throw new Failure(400, ERROR_FORM_STATUS_DIFFERS, "The form was not synced for the department's status " + status);
                }
            }
        }
        BackendStore.Conversation conversation = store.startConversation(visitor, string(body, "ack_key"), department,
                string(body, "type"), string(body, "question"), string(body, "msguid"));
        JsonObject json = conversation.toJson();
        JsonObject event = json.deepCopy();
        event.addProperty("module", "addvisitor");
        socket.push(visitor.id, 2, event);
        return new Answer(json, null);
    }

    private Answer conversations(Map<String, String> query) throws Failure {
        BackendStore.Visitor visitor = visitor(query.get("visitor_id"));
        int limit = number(query, "limit", DEFAULT_LIMIT);
        List<BackendStore.Conversation> list = store.conversationsOf(visitor.id);
        boolean more = list.size() > limit;
        return new Answer(BackendStore.toJsonArray(list.subList(0, Math.min(limit, list.size()))), more);
    }

    private Answer close(BackendStore.Conversation conversation) throws Failure {
        if (conversation.state == BackendStore.STATE_CLOSED) {
            throw new Failure(400, ERROR_ALREADY_ENDED, "The conversation has already ended");
        }
        long endTime = store.close(conversation);
        JsonObject data = new JsonObject();
        data.addProperty("chat_id", conversation.chid);
        data.addProperty("end_time", endTime);
        return new Answer(data, null);
    }

    private Answer queuePositions(JsonObject body) throws Failure {
        JsonElement ids = body.get("conversation_ids");
        if (ids == null || !ids.isJsonArray()) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "conversation_ids must be a list");
        }
        JsonObject data = new JsonObject();
        for (JsonElement id : (JsonArray) ids) {
            BackendStore.Conversation conversation = store.conversation(id.getAsString());
            if (conversation != null) {
                data.addProperty(conversation.conversationId, store.queuePosition(conversation));
            }
        }
        return new Answer(data, null);
    }

    private Answer sendMessage(BackendStore.Conversation conversation, JsonObject body) throws Failure {
        if (conversation.state == BackendStore.STATE_CLOSED) {
            throw new Failure(400, ERROR_ALREADY_ENDED, "The conversation has already ended");
        }
        String text = string(body, "msg");
        if (text == null) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "msg is missing");
        }
        BackendStore.Message message = store.addMessage(conversation, visitor(conversation.visitorId), string(body, "msguid"),
                string(body, "type"), text, body.get("meta"));
        message.respondedMessage = body.get("responded_message");
        message.replyTo = string(body, "reply_to");
        System.out.println("== backend: message " + message.msguid + " of conversation " + conversation.conversationId + ": "
                + message.type + " \"" + text + "\"" + (message.respondedMessage != null ? ", responded " + message.respondedMessage : "")
                + (message.replyTo != null ? ", reply to " + message.replyTo : ""));
        JsonObject json = message.toJson();
        socket.push(conversation.visitorId, 12, json.deepCopy());
        return new Answer(json, null);
    }

    private Answer messages(BackendStore.Conversation conversation, Map<String, String> query) throws Failure {
        boolean[] more = new boolean[1];
        List<BackendStore.Message> list = store.messages(conversation, number(query, "from_time", 0L),
                number(query, "to_time", 0L), number(query, "limit", DEFAULT_LIMIT), more);
        return new Answer(BackendStore.toJsonArray(list), more[0]);
    }

    private Answer deleteMessage(BackendStore.Conversation conversation, String msguid) throws Failure {
        BackendStore.Message message = store.message(conversation, msguid);
        if (message == null) {
            throw new Failure(404, ERROR_NOT_FOUND, "Unknown message: " + msguid);
        }
        if (!conversation.visitorId.equals(message.sender)) {
            throw new Failure(403, ERROR_INVALID_REQUEST, "Only the visitor's own messages can be deleted");
        }
        long time = store.deleteMessage(conversation, message);
        JsonObject event = new JsonObject();
        event.addProperty("chid", message.chid);
        event.addProperty("msguid", message.msguid);
        event.addProperty("msgid", message.msgid);
        event.addProperty("time", time);
        event.addProperty("isdeleted", true);
        socket.push(conversation.visitorId, 20, event);
        return new Answer(message.toJson(), null);
    }

    /** The visitor changes the text of one of their messages. */
    private Answer editMessage(BackendStore.Conversation conversation, String msguid, JsonObject body) throws Failure {
        BackendStore.Message message = store.message(conversation, msguid);
        if (message == null || message.deleted) {
            throw new Failure(404, ERROR_NOT_FOUND, "Unknown message: " + msguid);
        }
        if (!conversation.visitorId.equals(message.sender) || message.attachment != null) {
            throw new Failure(403, ERROR_INVALID_REQUEST, "Only the visitor's own texts can be edited");
        }
        String text = string(body, "msg");
        if (text == null || text.trim().isEmpty()) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "msg is missing");
        }
        synchronized (store) {
            message.msg = text;
            message.editedTime = store.now();
        }
        return new Answer(message.toJson(), null);
    }

    /**
     * The chat screen's actions on a conversation: a file upload (the body is the file, the
     * query names it: file_name, content_type, msguid), a download (the query's url, as the file
     * message names it), the rating and feedback ({rating, feedback}), and a reopen.
     */
    private Answer chatAction(BackendStore.Conversation conversation, String action, String method, Map<String, String> query,
                              HttpExchange exchange) throws Failure, IOException {
        switch (action) {
            case "upload": {
                expect(method, "POST");
                if (conversation.state == BackendStore.STATE_CLOSED) {
                    throw new Failure(400, ERROR_ALREADY_ENDED, "The conversation has already ended");
                }
                String fileName = nonEmpty(query.get("file_name"));
                if (fileName == null) {
                    throw new Failure(400, ERROR_INVALID_REQUEST, "file_name is missing");
                }
                byte[] bytes;
                try (InputStream in = exchange.getRequestBody()) {
                    bytes = in.readAllBytes();
                }
                String contentType = query.getOrDefault("content_type", "application/octet-stream");
                String url = "files/" + conversation.conversationId + "/" + (store.files.size() + 1) + "/" + fileName;
                JsonObject file = new JsonObject();
                file.addProperty("file_name", fileName);
                file.addProperty("content_type", contentType);
                file.addProperty("size", bytes.length);
                file.addProperty("url", url);
                String type = contentType.startsWith("image/") ? "Image" : contentType.startsWith("video/") ? "Video"
                        : contentType.startsWith("audio/") ? "Audio" : "File";
                BackendStore.Message message = store.addMessage(conversation, visitor(conversation.visitorId), query.get("msguid"),
                        type, fileName, null);
                synchronized (store) {
                    store.files.put(url, bytes);
                    message.attachment = file;
                }
                JsonObject json = message.toJson();
                socket.push(conversation.visitorId, 12, json.deepCopy());
                return new Answer(json, null);
            }
            case "download": {
                expect(method, "GET");
                byte[] bytes = store.files.get(query.get("url"));
                if (bytes == null || !query.getOrDefault("url", "").startsWith("files/" + conversation.conversationId + "/")) {
                    throw new Failure(404, ERROR_NOT_FOUND, "Unknown file: " + query.get("url"));
                }
                Answer answer = new Answer(null, null);
                answer.file = bytes;
                return answer;
            }
            case "feedback": {
                expect(method, "PUT");
                JsonObject body = readBody(exchange);
                synchronized (store) {
                    conversation.rating = string(body, "rating");
                    conversation.feedback = string(body, "feedback");
                }
                return new Answer(conversation.toJson(), null);
            }
            default: {
                expect(method, "POST");
                if (conversation.state != BackendStore.STATE_CLOSED && conversation.state != BackendStore.STATE_MISSED) {
                    throw new Failure(400, ERROR_INVALID_REQUEST, "The conversation has not ended");
                }
                synchronized (store) {
                    conversation.state = conversation.department.available ? BackendStore.STATE_WAITING : BackendStore.STATE_MISSED;
                    conversation.attender = null;
                    conversation.endTime = 0;
                    conversation.lastActivity = store.now();
                }
                return new Answer(conversation.toJson(), null);
            }
        }
    }

    private Answer resourceAction(BackendStore.Resource resource, JsonObject body) throws Failure {
        String action = string(body, "action");
        if (!BackendStore.Resource.ACTIONS.contains(action)) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "Unknown action: " + action);
        }
        // The article screen reports a read as "viewed": it counts as an opening.
        store.recordAction(resource, "viewed".equals(action) ? "opened" : action);
        return new Answer(resource.toJson(), null);
    }

    /** The push registration and trigger endpoints; null for other paths. */
    private Answer pushOrTrigger(String method, String[] p, HttpExchange exchange) throws Failure, IOException {
        if (p.length == 6 && "visitors".equals(p[3]) && "push".equals(p[5])) {
            BackendStore.Visitor visitor = visitor(p[4]);
            JsonObject data = new JsonObject();
            if ("DELETE".equals(method)) {
                boolean removed = store.removePush(visitor.id);
                System.out.println("== backend: push registration of visitor " + visitor.id + (removed ? " removed" : ": none to remove"));
                data.addProperty("registered", false);
                return new Answer(data, null);
            }
            expect(method, "POST");
            if (!store.pushAllowed) {
                throw new Failure(403, ERROR_INVALID_REQUEST, "The app takes no push registrations");
            }
            JsonObject registration = readBody(exchange);
            store.registerPush(visitor.id, registration);
            System.out.println("== backend: push registered for visitor " + visitor.id + ": token " + string(registration, "registration_id")
                    + ", " + string(registration, "os") + ", test device " + string(registration, "test_device"));
            data.addProperty("registered", true);
            return new Answer(data, null);
        }
        if (p.length == 5 && "triggers".equals(p[3]) && "acknowledgement".equals(p[4])) {
            expect(method, "POST");
            JsonObject body = readBody(exchange);
            String ackKey = string(body, "acknowledgement_key");
            for (BackendStore.Conversation conversation : store.conversationsOf(visitor(string(body, "visitor_id")).id)) {
                if (conversation.ackKey.equals(ackKey)) {
                    System.out.println("== backend: the trigger of conversation " + conversation.conversationId + " was taken up");
                    return new Answer(conversation.toJson(), null);
                }
            }
            throw new Failure(404, ERROR_INVALID_CONVERSATION_ID, "No conversation for " + ackKey);
        }
        if (p.length != 4 || !"triggers".equals(p[3])) {
            return null;
        }
        expect(method, "POST");
        JsonObject body = readBody(exchange);
        String actionName = string(body, "action_name");
        System.out.println("== backend: trigger request of visitor " + string(body, "visitor_id") + ": " + string(body, "action_type")
                + (actionName != null ? " \"" + actionName + "\"" : "") + ("true".equals(string(body, "fetch_only")) ? " (fetch only)" : ""));
        JsonObject trigger = store.trigger(string(body, "bot_id"), string(body, "action_type"), actionName);
        if (trigger == null) {
            throw new Failure(404, ERROR_NOT_FOUND, "No trigger for " + string(body, "action_type") + (actionName != null ? " " + actionName : ""));
        }
        JsonObject attender = new JsonObject();
        attender.addProperty("id", string(trigger, "attender"));
        attender.addProperty("display_name", string(trigger, "attender_name"));
        attender.addProperty("is_bot", trigger.has("is_bot") && trigger.get("is_bot").getAsBoolean());
        JsonObject params = new JsonObject();
        params.add("attender", attender);
        JsonObject triggerJson = new JsonObject();
        triggerJson.addProperty("action", "send_chat_invite");
        triggerJson.add("params", params);
        JsonObject data = new JsonObject();
        data.add("trigger", triggerJson);
        if (!"true".equals(string(body, "fetch_only"))) {
            JsonObject start = new JsonObject();
            start.addProperty("visitor_id", string(body, "visitor_id"));
            start.addProperty("ack_key", string(body, "acknowledgement_key"));
            String departmentId = string(body, "department_id");
            start.addProperty("department_id", departmentId != null ? departmentId : string(trigger, "department_id"));
            JsonObject conversation = startConversation(start).data.getAsJsonObject();
            if (string(trigger, "message") != null) {
                BackendStore.Message message = store.addAttenderMessage(store.conversation(string(conversation, "conversation_id")),
                        string(trigger, "attender"), string(trigger, "attender_name"), string(trigger, "message"));
                socket.push(string(body, "visitor_id"), 12, message.toJson());
            }
            data.add("conversation", store.conversation(string(conversation, "conversation_id")).toJson());
        }
        return new Answer(data, null);
    }

    /**
     * Serves an image file: a known operator's, or a push's (downloadsdkimg.ls); false for other
     * paths and for operators the data file does not know.
     */
    private boolean serveImage(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
        String file = null;
        if (p.length == 6 && "visitor".equals(p[0]) && store.screenName.equals(p[2]) && "operators".equals(p[3]) && "image".equals(p[5])) {
            BackendStore.Operator operator = store.operator(p[4]);
            file = operator != null ? operator.image : null;
        } else if (p.length == 2 && store.screenName.equals(p[0]) && "downloadsdkimg.ls".equals(p[1])) {
            String name = query(exchange.getRequestURI().getRawQuery()).get("imgpath");
            file = name != null && !name.contains("/") && !name.contains("\\") ? "images/" + name : null;
        }
        Path path = file != null ? store.dataFolder.resolve(file).normalize() : null;
        if (path == null || !path.startsWith(store.dataFolder) || !Files.isRegularFile(path)) {
            return false;
        }
        byte[] bytes = Files.readAllBytes(path);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** One page (page from 1, limit default 100) of the list, saying whether more follow. */
    private static Answer page(List<?> list, Map<String, String> query) throws Failure {
        int page = number(query, "page", 1);
        int limit = number(query, "limit", DEFAULT_LIMIT);
        if (page < 1) {
            throw new Failure(400, ERROR_INVALID_REQUEST, "page starts at 1");
        }
        long from = Math.min((long) (page - 1) * limit, list.size());
        long to = Math.min(from + limit, list.size());
        return new Answer(BackendStore.toJsonArray(list.subList((int) from, (int) to)), to < list.size());
    }

    /** The calls' paths want the conversation's visitor's access token as "Authorization: Bearer <token>". */
    private void bearer(HttpExchange exchange, BackendStore.Conversation conversation) throws Failure {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        BackendStore.Visitor visitor = store.visitor(conversation.visitorId);
        if (authorization == null || visitor == null || visitor.accessToken == null || !authorization.equals("Bearer " + visitor.accessToken)) {
            throw new Failure(401, ERROR_UNAUTHORIZED, "A bearer token is needed");
        }
    }

    private static String nonEmpty(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static void expect(String method, String expected) throws Failure {
        if (!expected.equals(method)) {
            throw new Failure(405, ERROR_INVALID_REQUEST, "Method " + method + " is not served here");
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws Failure, IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Failure(400, ERROR_INVALID_REQUEST, "The body must be a JSON object");
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(Map<String, String> query, String key, int fallback) throws Failure {
        long value = number(query, key, (long) fallback);
        if (value < 0 || value > Integer.MAX_VALUE) {
            throw new Failure(400, ERROR_INVALID_REQUEST, key + " is out of range");
        }
        return (int) value;
    }

    private static long number(Map<String, String> query, String key, long fallback) throws Failure {
        String value = query.get(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Failure(400, ERROR_INVALID_REQUEST, key + " must be a number");
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            map.put(name, eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "");
        }
        return map;
    }
}
