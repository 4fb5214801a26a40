// Stand-in for the chat backend (REST and realtime socket), which cannot be had here: the
// in-memory store of the local server (ChatBackendServer). It holds the one app read from the
// data file with its knowledge base, and the visitors, conversations and messages that the SDK
// sends. An operator's Image, Video, Audio or File message keeps its attachment (the JSON object
// given as its text) and hands it on as a JSON object under "msg", where the SDK's MessageFactory
// reads a message's attachment.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class BackendStore {

    /** Chat states as the SDK's conversation rows hold them (the chat model's status). */
    static final int STATE_WAITING = 1;
    static final int STATE_OPEN = 2;
    static final int STATE_MISSED = 3;
    static final int STATE_CLOSED = 4;

    final String appKey;
    final String accessKey;
    final String screenName;
    final String appId;
    final List<Department> departments = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Resource> resources = new ArrayList<>();
    /** The operators of the app (the data file's "operators"), who answer on the operator lines. */
    final List<Operator> operators = new ArrayList<>();
    /** The portal's settings for the chat screen (the data file's "config"), sent with init. */
    final JsonObject config;

    /** The files the visitors uploaded, by the url their file messages name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /**
     * The pre-chat form (the data file's "prechat_form": its "type", as the SDK's channel names
     * form types, the form's "messages", and optionally the "app_status" it is asked for, else for
     * every status); null while the data file has none, so no form is asked.
     */
    final JsonObject prechatForm;
    /** The status (Online, Offline, ...) whose form each visitor (by id) last synced its form context for. */
    final Map<String, String> formStatuses = new HashMap<>();
    /** The answers to the form's questions, in order, kept under each chat's acknowledgement key (null: skipped). */
    final Map<String, List<String>> formAnswers = new HashMap<>();

    private final Map<String, Visitor> visitors = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private long lastId;
    private long lastTime;

    BackendStore(Path dataFile) throws IOException {
        JsonObject app = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        appKey = app.get("app_key").getAsString();
        accessKey = app.get("access_key").getAsString();
        screenName = app.get("screen_name").getAsString();
        appId = app.get("app_id").getAsString();
        config = app.has("config") ? app.getAsJsonObject("config") : null;
        for (JsonElement element : app.getAsJsonArray("departments")) {
            JsonObject department = element.getAsJsonObject();
            departments.add(new Department(department.get("id").getAsString(), department.get("name").getAsString(),
                    department.has("available") && department.get("available").getAsBoolean()));
        }
        if (app.has("operators")) {
            for (JsonElement element : app.getAsJsonArray("operators")) {
                JsonObject operator = element.getAsJsonObject();
                operators.add(new Operator(operator.get("id").getAsString(), operator.get("name").getAsString(),
                        optString(operator, "email"), optString(operator, "image")));
            }
        }
        prechatForm = app.has("prechat_form") ? app.getAsJsonObject("prechat_form") : null;
        JsonObject knowledgeBase = app.has("knowledge_base") ? app.getAsJsonObject("knowledge_base") : new JsonObject();
        if (knowledgeBase.has("categories")) {
            for (JsonElement element : knowledgeBase.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                categories.add(new Category(category.get("id").getAsString(), category.get("title").getAsString(),
                        optString(category, "parent_category_id"), optString(category, "department_id")));
            }
            for (Category category : categories) {
                Category parent = category.parentCategoryId == null ? null : category(category.parentCategoryId);
                if (parent != null) {
                    parent.childrenCount++;
                }
            }
        }
        if (knowledgeBase.has("resources")) {
            for (JsonElement element : knowledgeBase.getAsJsonArray("resources")) {
                JsonObject resource = element.getAsJsonObject();
                resources.add(new Resource(resource.get("id").getAsString(), resource.get("title").getAsString(),
                        optString(resource, "content"), category(optString(resource, "category_id")),
                        optString(resource, "department_id"), resource.get("created_time").getAsLong(),
                        resource.has("modified_time") ? resource.get("modified_time").getAsLong() : resource.get("created_time").getAsLong()));
                Resource added = resources.get(resources.size() - 1);
                added.languageCode = optString(resource, "language");
                if (added.category != null) {
                    added.category.articlesCount++;
                }
            }
        }
        readPushTriggersAndOperators(app, dataFile);
    }

    private static String optString(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static final class Department {
        final String id;
        final String name;
        final boolean available;

        Department(String id, String name, boolean available) {
            this.id = id;
            this.name = name;
            this.available = available;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name);
            json.addProperty("available", available);
            return json;
        }
    }

    static final class Operator {
        final String id;
        final String name;
        final String email;
        /** The operator's image file, a path under the data file's folder (or null). */
        final String image;

        Operator(String id, String name, String email, String image) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.image = image;
        }

        /** The user form of the messages' info part: {id, name}. */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name);
            return json;
        }
    }

    /**
     * A knowledge base category; the SDK reads categories as resources (id, title, articles_count,
     * children_count).
     */
    static final class Category {
        final String id;
        final String title;
        final String parentCategoryId;
        final String departmentId;
        /** How many resources and subcategories the data file puts directly under it. */
        int articlesCount;
        int childrenCount;

        Category(String id, String title, String parentCategoryId, String departmentId) {
            this.id = id;
            this.title = title;
            this.parentCategoryId = parentCategoryId;
            this.departmentId = departmentId;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("title", title);
            json.addProperty("parent_category_id", parentCategoryId);
            json.addProperty("department_id", departmentId);
            json.addProperty("articles_count", articlesCount);
            json.addProperty("children_count", childrenCount);
            return json;
        }
    }

    /**
     * A knowledge base resource (article), with the count of each action that the SDK reported on
     * it (its ResourceAction names in lower case).
     */
    static final class Resource {
        static final List<String> ACTIONS = List.of("opened", "closed", "liked", "disliked", "viewed");

        final String id;
        final String title;
        final String content;
        final Category category;
        final String departmentId;
        final long createdTime;
        final long modifiedTime;
        final Map<String, Integer> actionCounts = new LinkedHashMap<>();
        /** The code of the language it is written in (the data file's "language"); null without one. */
        String languageCode;

        Resource(String id, String title, String content, Category category, String departmentId, long createdTime,
                 long modifiedTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.category = category;
            this.departmentId = departmentId;
            this.createdTime = createdTime;
            this.modifiedTime = modifiedTime;
        }

        /**
         * The keys are the ones the SDK reads from an article (SalesIQArticle) and a resource
         * (id, title, content); viewed counts the openings.
         */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("title", title);
            json.addProperty("content", content);
            json.addProperty("category_id", category == null ? null : category.id);
            json.addProperty("category_name", category == null ? null : category.title);
            json.addProperty("department_id", departmentId);
            json.addProperty("viewed", actionCounts.getOrDefault("opened", 0));
            json.addProperty("liked", actionCounts.getOrDefault("liked", 0));
            json.addProperty("disliked", actionCounts.getOrDefault("disliked", 0));
            json.addProperty("created_time", createdTime);
            json.addProperty("modified_time", modifiedTime);
            if (languageCode != null) {
                JsonObject language = new JsonObject();
                language.addProperty("code", languageCode);
                json.add("language", language);
            }
            return json;
        }
    }

    static final class Visitor {
        final String id;
        String uniqueId;
        String name;
        String email;
        String phone;
        /** The access token of the visitor's last JWT sign-in (the calls' bearer token); null before. */
        String accessToken;
        final long createdTime;

        Visitor(String id, long createdTime) {
            this.id = id;
            this.createdTime = createdTime;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("unique_id", uniqueId);
            json.addProperty("name", name);
            json.addProperty("email", email);
            json.addProperty("phone", phone);
            json.addProperty("created_time", createdTime);
            return json;
        }
    }

    static final class Conversation {
        final String conversationId;
        final String chid;
        final String wmsChatId;
        final String ackKey;
        final String visitorId;
        Department department;
        /** The operator who answers the conversation; null until one joins. */
        Operator attender;
        /** The queue place an operator line set (0: counted from the waiting conversations). */
        int queuePosition;
        final String type;
        final String question;
        final long intime;
        int state;
        long endTime;
        long joinedTime;
        long lastActivity;
        /** What the visitor is typing as the SDK last posted it (the typing path); null before. */
        String visitorTyping;
        final List<Message> messages = new ArrayList<>();
        /**
         * The conversation's call: its state (the calls status path's "status") and its media
         * session (conversation_id, operational_user, performed_by_visitor). No path starts a call
         * yet, so both stay null: no call.
         */
        String callStatus;
        JsonObject callMedia;
        /** The visitor's rating ("happy", "neutral", "sad" or empty) and feedback; null until given. */
        String rating;
        String feedback;

        Conversation(String conversationId, String chid, String wmsChatId, String ackKey, String visitorId,
                     Department department, String type, String question, long intime, int state) {
            this.conversationId = conversationId;
            this.chid = chid;
            this.wmsChatId = wmsChatId;
            this.ackKey = ackKey;
            this.visitorId = visitorId;
            this.department = department;
            this.type = type;
            this.question = question;
            this.intime = intime;
            this.state = state;
            this.lastActivity = intime;
        }

        /** The keys are the ones the SDK reads from a conversation (ChatUpdateCoroutine). */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("conversation_id", conversationId);
            json.addProperty("chid", chid);
            json.addProperty("wms_chat_id", wmsChatId);
            json.addProperty("ack_key", ackKey);
            json.addProperty("visitor_id", visitorId);
            json.addProperty("department_id", department.id);
            json.addProperty("department_name", department.name);
            json.addProperty("type", type);
            json.addProperty("question", question);
            json.addProperty("intime", intime);
            JsonObject chatStatus = new JsonObject();
            chatStatus.addProperty("state", state);
            json.add("chat_status", chatStatus);
            if (endTime > 0) {
                json.addProperty("end_time", endTime);
            }
            if (joinedTime > 0) {
                json.addProperty("joined_time", joinedTime);
            }
            if (attender != null) {
                json.addProperty("attender_id", attender.id);
                json.addProperty("attender_name", attender.name);
                json.addProperty("attender_email", attender.email);
            }
            json.add("last_message", messages.isEmpty() ? null : messages.get(messages.size() - 1).toJson());
            if (rating != null || feedback != null) {
                json.addProperty("rating", rating);
                json.addProperty("feedback", feedback);
            }
            return json;
        }
    }

    static final class Message {
        final String msgid;
        final String msguid;
        final String chid;
        final String conversationId;
        final String sender;
        final String dname;
        final String type;
        String msg;
        final JsonElement meta;
        final long time;
        boolean deleted;
        /** When the visitor last changed the text; 0 while never. */
        long editedTime;
        /** A file message's file {file_name, content_type, size, url}, sent as its "msg". */
        JsonObject attachment;
        /** What the visitor's answer to a card stands for, and the msguid of the message it replies to. */
        JsonElement respondedMessage;
        String replyTo;

        Message(String msgid, String msguid, String chid, String conversationId, String sender, String dname,
                String type, String msg, JsonElement meta, long time) {
            this.msgid = msgid;
            this.msguid = msguid;
            this.chid = chid;
            this.conversationId = conversationId;
            this.sender = sender;
            this.dname = dname;
            this.type = type;
            this.msg = msg;
            this.meta = meta;
            this.time = time;
        }

        /** Types whose "msg" is the attachment's JSON object (MessageFactory reads a table there). */
        static final java.util.Set<String> ATTACHMENT_TYPES = java.util.Set.of("Image", "Video", "Audio", "File");

        /**
         * The keys are the ones the SDK reads from a socket message (TextMessageHandler,
         * MessageSaveCoroutine, MessageUpdateTask); a deleted message keeps no text or meta.
         */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("msgid", msgid);
            json.addProperty("msguid", msguid);
            json.addProperty("chid", chid);
            json.addProperty("conversation_id", conversationId);
            json.addProperty("sender", sender);
            json.addProperty("dname", dname);
            json.addProperty("type", type);
            if (attachment != null && !deleted) {
                json.add("msg", attachment);
            } else if (!deleted && ATTACHMENT_TYPES.contains(type) && msg != null && msg.trim().startsWith("{")) {
                json.add("msg", JsonParser.parseString(msg));
            } else {
                json.addProperty("msg", deleted ? null : msg);
            }
            if (editedTime > 0) {
                json.addProperty("edited_time", editedTime);
            }
            if (meta != null && !deleted) {
                json.add("meta", meta);
            }
            if (respondedMessage != null && !deleted) {
                json.add("responded_message", respondedMessage);
            }
            if (replyTo != null) {
                json.addProperty("reply_to", replyTo);
            }
            json.addProperty("time", time);
            if (deleted) {
                json.addProperty("isdeleted", true);
            }
            return json;
        }
    }

    /** Ids are increasing numbers, so that their order is the order of creation. */
    private String nextId() {
        return String.valueOf(++lastId);
    }

    /** Server time in milliseconds, strictly increasing, so that stored items keep their order. */
    synchronized long now() {
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        return time;
    }

    synchronized Department department(String id) {
        return find(departments, department -> department.id.equals(id));
    }

    /** The first of the items that the test accepts, or null. */
    private static <T> T find(Iterable<T> items, Predicate<T> test) {
        for (T item : items) {
            if (test.test(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A visitor with a registered unique id is one visitor however often it registers. Otherwise
     * the given anonymous visitor takes the unique id, or a new visitor is made.
     */
    synchronized Visitor registerVisitor(String id, String uniqueId, String name, String email, String phone) {
        Visitor visitor = null;
        if (uniqueId != null) {
            visitor = find(visitors.values(), known -> uniqueId.equals(known.uniqueId));
        }
        if (visitor == null && id != null) {
            Visitor known = visitors.get(id);
            if (known != null && (known.uniqueId == null || known.uniqueId.equals(uniqueId))) {
                visitor = known;
            }
        }
        if (visitor == null) {
            visitor = new Visitor(nextId(), now());
            visitors.put(visitor.id, visitor);
        }
        if (uniqueId != null) {
            visitor.uniqueId = uniqueId;
        }
        if (name != null) {
            visitor.name = name;
        }
        if (email != null) {
            visitor.email = email;
        }
        if (phone != null) {
            visitor.phone = phone;
        }
        return visitor;
    }

    synchronized Visitor visitor(String id) {
        return id == null ? null : visitors.get(id);
    }

    synchronized Conversation conversation(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    /**
     * One acknowledgement key makes one conversation: a second start with the same key answers the
     * stored one. A chat waits for an operator when its department has one available; otherwise it
     * is missed at once. The question, when there is one, is the visitor's first message (under
     * questionUid, a new uid for null).
     */
    synchronized Conversation startConversation(Visitor visitor, String ackKey, Department department, String type, String question, String questionUid) {
        Conversation known = ackKey == null ? null : find(conversations.values(), c -> ackKey.equals(c.ackKey) && c.visitorId.equals(visitor.id));
        if (known != null) {
            return known;
        }
        long time = now();
        String conversationId = nextId();
        Conversation conversation = new Conversation(conversationId, nextId(), nextId(),
                ackKey != null ? ackKey : UUID.randomUUID().toString(), visitor.id, department,
                type != null ? type : "chat", question, time, department.available ? STATE_WAITING : STATE_MISSED);
        conversations.put(conversationId, conversation);
        if (question != null && !question.isEmpty()) {
            addMessage(conversation, visitor, questionUid, "Text", question, null);
        }
        return conversation;
    }

    /**
     * A message the visitor left while the department is offline: a conversation that is missed
     * from the start, with the question as its first message.
     */
    synchronized Conversation leaveMessage(Visitor visitor, String ackKey, Department department, String type, String question) {
        Conversation conversation = startConversation(visitor, ackKey, department, type, question, null);
        conversation.state = STATE_MISSED;
        return conversation;
    }

    synchronized Message addMessage(Conversation conversation, Visitor visitor, String msguid, String type, String text, JsonElement meta) {
        long time = now();
        String dname = visitor.name != null ? visitor.name : "Visitor " + visitor.id;
        Message message = new Message(nextId(), msguid != null ? msguid : UUID.randomUUID().toString(), conversation.chid,
                conversation.conversationId, visitor.id, dname, type != null ? type : "Text", text, meta, time);
        conversation.messages.add(message);
        conversation.lastActivity = time;
        return message;
    }

    /**
     * A message of the operator: text, or a message of another type with its meta; an "info"
     * message (a join, transfer or end) has no text and its info part as meta.
     */
    synchronized Message addOperatorMessage(Conversation conversation, Operator operator, String type, String text, JsonElement meta) {
        long time = now();
        // An operator's message uid is "<chid>%<msgid>": the SDK stores uids with "_" for "%"
        // (MessageFactory) and reports read only messages of the server's form (MarkReadCoroutine).
        String msgid = nextId();
        Message message = new Message(msgid, conversation.chid + "%" + msgid, conversation.chid, conversation.conversationId,
                operator.id, operator.name, type, text, meta, time);
        conversation.messages.add(message);
        conversation.lastActivity = time;
        return message;
    }

    /** The operator answers the conversation: it is open from now on. */
    synchronized void attend(Conversation conversation, Operator operator) {
        conversation.attender = operator;
        conversation.queuePosition = 0;
        if (conversation.state == STATE_WAITING || conversation.state == STATE_MISSED) {
            conversation.state = STATE_OPEN;
        }
    }

    /** The conversation moves to the department and waits there for one of its operators. */
    synchronized void transfer(Conversation conversation, Department department) {
        conversation.department = department;
        conversation.attender = null;
        conversation.state = STATE_WAITING;
    }

    synchronized Operator operator(String idOrName) {
        return find(operators, operator -> operator.id.equals(idOrName) || operator.name.equalsIgnoreCase(idOrName));
    }

    /** The latest started conversation, or null when none was started. */
    synchronized Conversation latestConversation() {
        Conversation latest = null;
        for (Conversation conversation : conversations.values()) {
            if (latest == null || conversation.intime >= latest.intime) {
                latest = conversation;
            }
        }
        return latest;
    }

    /** The stored message with that uid, or null. */
    synchronized Message message(Conversation conversation, String msguid) {
        return find(conversation.messages, message -> message.msguid.equals(msguid));
    }

    /** Marks the message deleted for everyone; answers the time of the change. */
    synchronized long deleteMessage(Conversation conversation, Message message) {
        message.deleted = true;
        long time = now();
        conversation.lastActivity = time;
        return time;
    }

    /** The visitor's conversations, latest activity first. */
    synchronized List<Conversation> conversationsOf(String visitorId) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (conversation.visitorId.equals(visitorId)) {
                list.add(conversation);
            }
        }
        list.sort(Comparator.comparingLong((Conversation c) -> c.lastActivity).reversed());
        return list;
    }

    /**
     * The latest messages (at most limit) with fromTime &lt; time &lt; toTime, oldest first; a bound
     * of 0 is open.
     */
    synchronized List<Message> messages(Conversation conversation, long fromTime, long toTime, int limit, boolean[] more) {
        List<Message> window = new ArrayList<>();
        for (Message message : conversation.messages) {
            if ((fromTime <= 0 || message.time > fromTime) && (toTime <= 0 || message.time < toTime)) {
                window.add(message);
            }
        }
        more[0] = window.size() > limit;
        return new ArrayList<>(window.subList(Math.max(0, window.size() - limit), window.size()));
    }

    synchronized long close(Conversation conversation) {
        conversation.state = STATE_CLOSED;
        conversation.endTime = now();
        conversation.lastActivity = conversation.endTime;
        return conversation.endTime;
    }

    /** The visitor joins the conversation; answers the time of joining (the first one is kept). */
    synchronized long join(Conversation conversation) {
        if (conversation.joinedTime == 0) {
            conversation.joinedTime = now();
        }
        return conversation.joinedTime;
    }

    synchronized Category category(String id) {
        return find(categories, category -> category.id.equals(id));
    }

    synchronized Resource resource(String id) {
        return find(resources, resource -> resource.id.equals(id));
    }

    /**
     * The resources under the category, in the department and with the search key in their title
     * or content (ignoring case), in data file order; a null filter takes all.
     */
    synchronized List<Resource> resources(String categoryId, String departmentId, String searchKey) {
        String key = searchKey == null ? null : searchKey.toLowerCase(Locale.ROOT);
        List<Resource> list = new ArrayList<>();
        for (Resource resource : resources) {
            if ((categoryId == null || (resource.category != null && resource.category.id.equals(categoryId)))
                    && (departmentId == null || departmentId.equals(resource.departmentId))
                    && (key == null || resource.title.toLowerCase(Locale.ROOT).contains(key)
                        || (resource.content != null && resource.content.toLowerCase(Locale.ROOT).contains(key)))) {
                list.add(resource);
            }
        }
        return list;
    }

    /** The categories under the parent (the top ones for null) in the department (all for null). */
    synchronized List<Category> categories(String parentCategoryId, String departmentId) {
        List<Category> list = new ArrayList<>();
        for (Category category : categories) {
            if ((parentCategoryId == null ? category.parentCategoryId == null : parentCategoryId.equals(category.parentCategoryId))
                    && (departmentId == null || departmentId.equals(category.departmentId))) {
                list.add(category);
            }
        }
        return list;
    }

    /** Counts one action of the visitor on the resource. */
    synchronized void recordAction(Resource resource, String action) {
        resource.actionCounts.merge(action, 1, Integer::sum);
    }

    /**
     * 1-based place of a waiting conversation among the waiting ones of its department, by start
     * time; 0 for one that is not waiting.
     */
    synchronized int queuePosition(Conversation conversation) {
        if (conversation.state != STATE_WAITING) {
            return 0;
        }
        if (conversation.queuePosition > 0) {
            return conversation.queuePosition;
        }
        int position = 1;
        for (Conversation other : conversations.values()) {
            if (other != conversation && other.state == STATE_WAITING && other.department == conversation.department
                    && other.intime < conversation.intime) {
                position++;
            }
        }
        return position;
    }

    /** Whether the app takes push registrations (the init answer's "pushallowed"); "push_allowed" in the data file. */
    boolean pushAllowed;
    /** The folder that the data file's image paths are relative to. */
    Path dataFolder;
    /**
     * The data file's triggers, each as the realtime handshake carries it: "action_type" (the bot
     * kind "custom_actions" with its "action_name", or "widget_interaction"), the "attender" bot's
     * id, "attender_name", "is_bot", the "department_id" of the chat it starts and the bot's first
     * "message".
     */
    final List<JsonObject> triggers = new ArrayList<>();
    /** The devices registered for push, by visitor id: the registration's fields as the SDK sent them. */
    private final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();

    private void readPushTriggersAndOperators(JsonObject app, Path dataFile) {
        pushAllowed = app.has("push_allowed") && app.get("push_allowed").getAsBoolean();
        dataFolder = dataFile.toAbsolutePath().getParent();
        if (app.has("triggers")) {
            for (JsonElement element : app.getAsJsonArray("triggers")) {
                triggers.add(element.getAsJsonObject());
            }
        }
    }

    /** The triggers as a list for the handshake. */
    synchronized JsonArray triggersJson() {
        JsonArray array = new JsonArray();
        triggers.forEach(trigger -> array.add(trigger.deepCopy()));
        return array;
    }

    /**
     * The trigger of the bot with that id when one is given; else the one of the visitor action: a
     * custom action ("performed_custom_action") by its name, a widget click ("clicked") the
     * widget-interaction one, another action (e.g. "landed_on_app") the one of its own kind. Null
     * when none is set up.
     */
    synchronized JsonObject trigger(String botId, String actionType, String actionName) {
        for (JsonObject trigger : triggers) {
            String kind = optString(trigger, "action_type");
            boolean matches = botId != null ? botId.equals(optString(trigger, "attender"))
                    : "performed_custom_action".equals(actionType) ? "custom_actions".equals(kind) && actionName != null && actionName.equals(optString(trigger, "action_name"))
                    : "clicked".equals(actionType) ? "widget_interaction".equals(kind)
                    : actionType != null && actionType.equals(kind);
            if (matches) {
                return trigger;
            }
        }
        return null;
    }

    /** A message of the conversation's attender (a bot or an operator), not of the visitor. */
    synchronized Message addAttenderMessage(Conversation conversation, String attenderId, String attenderName, String text) {
        long time = now();
        Message message = new Message(nextId(), UUID.randomUUID().toString(), conversation.chid, conversation.conversationId,
                attenderId, attenderName, "Text", text, null, time);
        conversation.messages.add(message);
        conversation.lastActivity = time;
        return message;
    }

    synchronized void registerPush(String visitorId, JsonObject registration) {
        pushRegistrations.put(visitorId, registration);
    }

    /** Removes the visitor's push registration; whether there was one. */
    synchronized boolean removePush(String visitorId) {
        return pushRegistrations.remove(visitorId) != null;
    }

    static JsonArray toJsonArray(List<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            if (item instanceof Department) {
                array.add(((Department) item).toJson());
            } else if (item instanceof Conversation) {
                array.add(((Conversation) item).toJson());
            } else if (item instanceof Message) {
                array.add(((Message) item).toJson());
            } else if (item instanceof Category) {
                array.add(((Category) item).toJson());
            } else if (item instanceof Resource) {
                array.add(((Resource) item).toJson());
            }
        }
        return array;
    }
}
