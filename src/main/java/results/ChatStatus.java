/*
 * Defines shared status constants with codes 0 to 26, each an immutable code and message, plus
 * aliases that are the same objects under other names. The class does not override equals, so two
 * statuses are equal only when they are the same object. Comparing by reference works for the
 * constants and their aliases, while a status built elsewhere can match only by getCode.
 */
package results;

/**
 * Why a chat call did not (or not simply) succeed, as a code and a message; callbacks get it in a
 * failed {@link BooleanResult}. {@link ChatEvent} carries codes from elsewhere (server errors).
 */
public class ChatStatus {
    /**
     * Not every status reports an error: NEW_CHAT, NOTIFIED and CHAT_SETTINGS_UPDATED name
     * outcomes, yet any BooleanResult holding a status is not a success.
     */
    public static final ChatStatus FAILED = new ChatStatus(1, "Something went wrong");
    /**
     * Each constant is created once when the class loads and is shared by every caller.
     */
    public static final ChatStatus ALREADY_INITIATING = new ChatStatus(2, "A chat is already being started");
    public static final ChatStatus CHAT_EXISTS = new ChatStatus(3, "The chat already exists");
    public static final ChatStatus OPEN_CHAT_EXISTS = new ChatStatus(4, "An open chat already exists");
    public static final ChatStatus NEW_CHAT = new ChatStatus(5, "A new chat is started");
    public static final ChatStatus CHAT_NOT_FOUND = new ChatStatus(6, "Chat not found");
    public static final ChatStatus MISSING_CHAT_ID = new ChatStatus(7, "Chat id is missing");
    public static final ChatStatus MULTIPLE_CHATS_DISABLED = new ChatStatus(8, "Multiple open chats are not allowed");
    public static final ChatStatus REOPEN_DISABLED = new ChatStatus(9, "Reopening chats is not allowed");
    public static final ChatStatus NO_ACTIVITY = new ChatStatus(10, "No activity to open the chat from");
    public static final ChatStatus CHAT_DISABLED = new ChatStatus(11, "Chat is disabled");
    public static final ChatStatus CHAT_NOT_ALLOWED = new ChatStatus(12, "Chat is not allowed");
    public static final ChatStatus OFFLINE_MODE_DISABLED = new ChatStatus(13, "Chats are not taken while offline");
    public static final ChatStatus CONVERSATION_FORM_IN_PROGRESS = new ChatStatus(14, "A pre-chat form is in progress");
    public static final ChatStatus FORM_LOADING_FAILED = new ChatStatus(15, "The pre-chat form could not be loaded");
    public static final ChatStatus PATH_OBSERVABLE_NOT_OBTAINED = new ChatStatus(16, "The chat could not be observed");
    public static final ChatStatus WAITING = new ChatStatus(17, "Waiting for the chat to be started");
    public static final ChatStatus NOTIFIED = new ChatStatus(18, "Notified");
    public static final ChatStatus CHAT_SETTINGS_UPDATED = new ChatStatus(19, "Chat settings updated");
    public static final ChatStatus EMBED_MODE = new ChatStatus(20, "Embed mode");
    public static final ChatStatus DEFAULT = new ChatStatus(21, "Default mode");
    /**
     * NONE is the one constant with code 0. The codes after it go on from 22, so the sequence has
     * no gaps from 1 to 26.
     */
    public static final ChatStatus NONE = new ChatStatus(0, "");
    public static final ChatStatus NoInternet = new ChatStatus(22, "No internet connection");
    public static final ChatStatus TriggerNotSupported = new ChatStatus(23, "The trigger of this action cannot start a chat");
    // The push given to getPayload is not a chat push, or could not be read
    // (notifications.NotificationResultSender).
    public static final ChatStatus INVALID_NOTIFICATION = new ChatStatus(24, "Invalid notification");
    public static final ChatStatus DorveNoFormCompleted = new ChatStatus(25, "The pre-chat form is completed");
    // The chat was ended (app.chat.ui.EndChatCoroutine reports it to the start-chat callback).
    public static final ChatStatus ENDED = new ChatStatus(26, "The chat has ended");

    // The names the start-chat action uses for statuses above: the same objects.
    public static final ChatStatus Failed = FAILED;
    public static final ChatStatus None = NONE;
    public static final ChatStatus ActivityUnavailable = NO_ACTIVITY;
    // The chat view model's name for it: the same object.
    public static final ChatStatus ChatNotFound = CHAT_NOT_FOUND;
    // The name the call start (app.chat.flow.InitiateVisitorCallTask) uses: the same object.
    public static final ChatStatus NotAllowed = CHAT_NOT_ALLOWED;
    // The names the start-chat checks (app.chat.launch.startChat) use: the same objects.
    public static final ChatStatus ACTIVITY_NOT_AVAILABLE = NO_ACTIVITY;
    public static final ChatStatus CONVERSATION_EXISTS = CHAT_EXISTS;
    public static final ChatStatus NEW_CONVERSATION = NEW_CHAT;

    /**
     * Both fields are final and have no setters, so the shared constants stay unchanged however
     * many callers hold them.
     */
    private final int code;
    private final String message;

    /**
     * Being public, this lets ChatEvent and other code make a status with any code, including one
     * that repeats a constant's code.
     */
    public ChatStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Two different objects with the same code are not equal, so compare codes when the status may
     * not be a constant.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
