// Stand-in for the chat backend's operator side, which cannot be had here: what the people who
// answer the chats do, as the start driver's operator lines ask it. Each action changes the
// stored conversation (as the REST paths store everything) and pushes the realtime frame that the
// SDK's socket listener (flags.ChatActionHandler.onMessage) and its message handlers read:
// - say, send: the message is stored and pushed as mtype 12 (TextMessageHandler's keys: chid,
//   msgid, msguid, sender, dname, type, msg, meta, time). A file message whose text is an
//   attachment with a "file" key (a path on this machine) stores that file's bytes as an upload is
//   stored and sends the attachment with the url they are downloaded from.
// - typing: mtype 104 {chid} (typing) and 110 {chid} (typing stopped), the types the listener
//   turns into its "ontyping" broadcast; chid is the conversation's realtime chat id (wms_chat_id),
//   as the chat screen matches it against the chat's rchatid (ChatBroadcastHandler).
// - peek: nothing is pushed; it answers what the visitor is typing, as the SDK posted it.
// - miss: a waiting conversation nobody picked up is missed: mtype 2 module "missed" {chid, ack_key}.
// - queue: mtype 2 module "current_queue_position" {chid, current_position,
//   average_response_time} (the listener's keys).
// - join of a conversation nobody answers yet: first mtype 2 module "pickupsupport" {chid, ack_key,
//   attender, attender_name, attenderemail} (the keys the chat actions read), then as below.
// - join, transfer, end: mtype 2 with the chat-action modules that the SDK lists in
//   ConnectionManager.pexConfig and app.chat.message2.ChatAction ("addsupportrep", "transchat",
//   "close"). The listener's code shows no keys for them, so they are this stand-in's own form: the
//   stored info message (a message of type "info" whose meta is its info part, with the keys of
//   the SDK's Message.InfoMessage: mode, operation_user, user_list, transfer_to), plus module,
//   ack_key, attender (the operator's id), attender_name and attenderemail (the key
//   ChatActionCoroutine reads).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Operator {

    private final BackendStore store;
    private final SocketListener socket;

    Operator(BackendStore store, SocketListener socket) {
        this.store = store;
        this.socket = socket;
    }

    /**
     * The conversation with that id, or the latest started one for null; IllegalArgumentException
     * when there is none.
     */
    private BackendStore.Conversation conversation(String conversationId) {
        BackendStore.Conversation conversation = conversationId == null ? store.latestConversation() : store.conversation(conversationId);
        if (conversation == null) {
            throw new IllegalArgumentException(conversationId == null ? "no conversation was started" : "no conversation " + conversationId);
        }
        return conversation;
    }

    /** The conversation's operator; without one, the app's first operator joins it first. */
    private BackendStore.Operator attender(BackendStore.Conversation conversation) {
        if (conversation.attender == null) {
            join(conversation.conversationId, null);
        }
        return conversation.attender;
    }

    /** The operator (by id or name; the first of the data file for null) answers the conversation. */
    public String join(String conversationId, String operatorName) {
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            ensureNotEnded(conversation);
            BackendStore.Operator operator = operatorName == null
                    ? (store.operators.isEmpty() ? null : store.operators.get(0)) : store.operator(operatorName);
            if (operator == null) {
                throw new IllegalArgumentException("no operator " + (operatorName == null ? "in the data file" : operatorName));
            }
            boolean pickup = conversation.attender == null;
            store.attend(conversation, operator);
            if (pickup) {
                JsonObject event = new JsonObject();
                event.addProperty("module", "pickupsupport");
                event.addProperty("chid", conversation.chid);
                event.addProperty("ack_key", conversation.ackKey);
                event.addProperty("attender", operator.id);
                event.addProperty("attender_name", operator.name);
                event.addProperty("attenderemail", operator.email);
                socket.push(conversation.visitorId, 2, event);
            }
            JsonObject info = info("AddSupportRepresentative", operator);
            info.add("user_list", operator.toJson());
            pushAction(conversation, operator, "addsupportrep", info);
            return operator.name + " joined conversation " + conversation.conversationId;
        }
    }

    public String typing(String conversationId, boolean typing) {
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            attender(conversation);
            JsonObject event = new JsonObject();
            event.addProperty("chid", conversation.wmsChatId);
            socket.push(conversation.visitorId, typing ? 104 : 110, event);
            return (typing ? "typing in" : "stopped typing in") + " conversation " + conversation.conversationId;
        }
    }

    /** What the operator sees the visitor typing (the text the SDK last posted to the typing path). */
    public String peek(String conversationId) {
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            String text = conversation.visitorTyping;
            return "the visitor is typing in conversation " + conversation.conversationId + ": "
                    + (text == null || text.isEmpty() ? "(nothing)" : text);
        }
    }

    /** A text message of the operator. */
    public String say(String conversationId, String text) {
        return send(conversationId, "Text", null, text);
    }

    /** A message of the type, with its meta (JSON, or null) and text (or null). */
    public String send(String conversationId, String type, String metaJson, String text) {
        JsonElement meta = metaJson == null ? null : JsonParser.parseString(metaJson);
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            ensureNotEnded(conversation);
            BackendStore.Operator operator = attender(conversation);
            if (text != null && text.startsWith("{") && JsonParser.parseString(text).getAsJsonObject().has("file")) {
                text = storeFile(conversation, JsonParser.parseString(text).getAsJsonObject()).toString();
            }
            BackendStore.Message message = store.addOperatorMessage(conversation, operator, type, text, meta);
            socket.push(conversation.visitorId, 12, message.toJson());
            return operator.name + " sent a " + type + " message in conversation " + conversation.conversationId;
        }
    }

    /** Stores the attachment's "file" as an upload of the conversation; the attachment now names its url. */
    private JsonObject storeFile(BackendStore.Conversation conversation, JsonObject attachment) {
        Path file = Path.of(attachment.remove("file").getAsString());
        try {
            byte[] bytes = Files.readAllBytes(file);
            String url = "files/" + conversation.conversationId + "/" + (store.files.size() + 1) + "/" + file.getFileName();
            store.files.put(url, bytes);
            attachment.addProperty("url", url);
            attachment.addProperty("size", bytes.length);
            return attachment;
        } catch (IOException e) {
            throw new IllegalArgumentException("no file " + file);
        }
    }

    /** The conversation moves to the department (by id or name); it waits there again. */
    public String transfer(String conversationId, String department) {
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            ensureNotEnded(conversation);
            BackendStore.Department target = store.department(department);
            for (BackendStore.Department known : store.departments) {
                if (target == null && known.name.equalsIgnoreCase(department)) {
                    target = known;
                }
            }
            if (target == null) {
                throw new IllegalArgumentException("no department " + department);
            }
            BackendStore.Operator operator = attender(conversation);
            store.transfer(conversation, target);
            JsonObject info = info("Transfer", operator);
            JsonObject to = new JsonObject();
            to.addProperty("id", target.id);
            to.addProperty("name", target.name);
            info.add("transfer_to", to);
            pushAction(conversation, operator, "transchat", info);
            return operator.name + " transferred conversation " + conversation.conversationId + " to " + target.name;
        }
    }

    public String end(String conversationId) {
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            ensureNotEnded(conversation);
            BackendStore.Operator operator = attender(conversation);
            store.close(conversation);
            pushAction(conversation, operator, "close", info("EndChat", operator));
            return operator.name + " ended conversation " + conversation.conversationId;
        }
    }

    /**
     * Nobody picked the waiting conversation up: it is missed (state 3), pushed as mtype 2 module
     * "missed" {chid, ack_key} (the keys the chat actions' missed handler reads).
     */
    public String miss(String conversationId) {
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            if (conversation.state != BackendStore.STATE_WAITING) {
                throw new IllegalArgumentException("conversation " + conversation.conversationId + " is not waiting");
            }
            conversation.state = BackendStore.STATE_MISSED;
            JsonObject event = new JsonObject();
            event.addProperty("module", "missed");
            event.addProperty("chid", conversation.chid);
            event.addProperty("ack_key", conversation.ackKey);
            socket.push(conversation.visitorId, 2, event);
            return "conversation " + conversation.conversationId + " is missed";
        }
    }

    /** The waiting conversation's place in its department's queue becomes position. */
    public String queue(String conversationId, int position) {
        synchronized (store) {
            BackendStore.Conversation conversation = conversation(conversationId);
            if (conversation.state != BackendStore.STATE_WAITING) {
                throw new IllegalArgumentException("conversation " + conversation.conversationId + " is not waiting");
            }
            conversation.queuePosition = position;
            JsonObject event = new JsonObject();
            event.addProperty("module", "current_queue_position");
            event.addProperty("chid", conversation.chid);
            event.addProperty("current_position", store.queuePosition(conversation));
            socket.push(conversation.visitorId, 2, event);
            return "conversation " + conversation.conversationId + " is at place " + store.queuePosition(conversation);
        }
    }

    private static void ensureNotEnded(BackendStore.Conversation conversation) {
        if (conversation.state == BackendStore.STATE_CLOSED) {
            throw new IllegalArgumentException("conversation " + conversation.conversationId + " has ended");
        }
    }

    private static JsonObject info(String mode, BackendStore.Operator operator) {
        JsonObject info = new JsonObject();
        info.addProperty("mode", mode);
        info.add("operation_user", operator.toJson());
        return info;
    }

    /** Stores the info message of the action and pushes it with its module (mtype 2). */
    private void pushAction(BackendStore.Conversation conversation, BackendStore.Operator operator, String module, JsonObject info) {
        BackendStore.Message message = store.addOperatorMessage(conversation, operator, "info", null, info);
        JsonObject event = message.toJson();
        event.addProperty("module", module);
        event.addProperty("ack_key", conversation.ackKey);
        event.addProperty("attender", operator.id);
        event.addProperty("attender_name", operator.name);
        event.addProperty("attenderemail", operator.email);
        socket.push(conversation.visitorId, 2, event);
    }
}
