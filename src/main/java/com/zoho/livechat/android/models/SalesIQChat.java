/*
 * Mutable record of one conversation, built with its ids, start time, status and type, then filled
 * through setters as chat data arrives. Most methods plainly get or set a field. setQueueData
 * turns a queue map into position and timing fields, parsing numbers leniently.
 * getLastMessageContent picks the list-preview text from the last message, with the question as a
 * fallback. The nested a_2 maps type text to Chat or Call.
 */
package com.zoho.livechat.android.models;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import java.util.Map;
import text.TextSanitizer;

/**
 * A visitor's chat (conversation) as the local conversation store keeps it: its ids, department,
 * attender, status, queue and timer state, and the last message shown in the chat list.
 */
public class SalesIQChat {

    /** Whether the conversation is a chat or a call. */
    public enum a_2 {
        /**
         * from matches against these constant names, so renaming one changes which texts are
         * recognised.
         */
        Chat,
        Call;

        /** The type named by the given text (case is ignored), or null for an unknown one. */
        public static a_2 from(String type) {
            // "CALL" and "call" both give Call; null or unmatched text gives null, so callers must
            // handle a missing type.
            if (type != null) {
                for (a_2 value : values()) {
                    if (value.name().equalsIgnoreCase(type)) {
                        return value;
                    }
                }
            }
            return null;
        }
    }

    /** The call of a call conversation, with how it ended. */
    public static class Media {
        public enum Status {
            ENDED,
            REJECTED,
            MISSED,
            CANCELLED
        }

        /**
         * A public field with no default, so it is null until a caller sets it.
         */
        public Status status;
    }

    /** Extra details kept with the chat (stored as JSON). */
    public static class Extras {
        /**
         * Held as the constructor received it, and replaceable afterwards because the field is
         * public.
         */
        public g_2 call;

        public Extras(g_2 call) {
            this.call = call;
        }
    }

    private String convID;
    private String chid;
    private String visitorid;
    private String rchatid;
    private String visitid;
    private String deptid;
    private String departmentName;
    private int status;
    private String statusKey;
    private a_2 type;
    private String question;
    private String draft;
    private String attenderid;
    private String attenderName;
    private String attenderEmail;
    private String attenderImgkey;
    private boolean botAttender;
    private boolean triggeredChat;
    private long lastmsgtime;
    private int unreadCount;
    /**
     * Starts at -1, the value for no queue place; setQueueData writes -1 again for positions of 0
     * or less.
     */
    private int queuePosition = -1;
    private long queueStartTime;
    /**
     * Holds the average response time in whole seconds, written by setQueueData or
     * setQueueEndTime.
     */
    private long queueEndTime;
    private boolean showQueue;
    private boolean showContinueChat;
    private long waitingTimerStartTime;
    private long timerStartTime;
    private int timerEndTime;
    private long remainingTime;
    private long missedTime;
    /**
     * Only the constructor assigns this field, boxing its long argument, so it is never null.
     */
    private Long chatLastInitiatedTime;
    private Message lastMessage;
    private Media media;
    private Extras extras;

    /** A chat known by its acknowledgement (conversation) id as well as its chat id. */
    public SalesIQChat(String convID, String chid, String visitorid, long intime, int status, a_2 type) {
        this.convID = convID;
        this.chid = chid;
        this.visitorid = visitorid;
        this.chatLastInitiatedTime = intime;
        this.status = status;
        this.type = type;
    }

    /** A chat known by its chat id only. */
    public SalesIQChat(String chid, String visitorid, long intime, int status, a_2 type) {
        // Delegates with a null convID, so getConvID returns null for chats made this way.
        this(null, chid, visitorid, intime, status, type);
    }

    public String getConvID() {
        return convID;
    }

    public String getChid() {
        return chid;
    }

    public String getVisitorid() {
        return visitorid;
    }

    public String getRchatid() {
        return rchatid;
    }

    public void setRchatid(String rchatid) {
        this.rchatid = rchatid;
    }

    public String getVisitid() {
        return visitid;
    }

    public void setVisitid(String visitid) {
        this.visitid = visitid;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusKey() {
        return statusKey;
    }

    public a_2 getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getAttenderid() {
        return attenderid;
    }

    public void setAttenderid(String attenderid) {
        this.attenderid = attenderid;
    }

    public String getAttenderName() {
        return attenderName;
    }

    public void setAttenderName(String attenderName) {
        this.attenderName = attenderName;
    }

    public String getAttenderEmail() {
        return attenderEmail;
    }

    public void setAttenderEmail(String attenderEmail) {
        this.attenderEmail = attenderEmail;
    }

    public String getAttenderImgkey() {
        return attenderImgkey;
    }

    public void setAttenderImgkey(String attenderImgkey) {
        this.attenderImgkey = attenderImgkey;
    }

    public boolean isBotAttender() {
        return botAttender;
    }

    public void setIsBotAttender(boolean botAttender) {
        this.botAttender = botAttender;
    }

    public boolean isTriggeredChat() {
        return triggeredChat;
    }

    public void setTriggeredChat(boolean triggeredChat) {
        this.triggeredChat = triggeredChat;
    }

    public long getLastmsgtime() {
        return lastmsgtime;
    }

    public void setLastmsgtime(long lastmsgtime) {
        this.lastmsgtime = lastmsgtime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public void setQueuePosition(int queuePosition) {
        this.queuePosition = queuePosition;
    }

    public void setQueueStartTime(long queueStartTime) {
        this.queueStartTime = queueStartTime;
    }

    public long getQueueStartTime() {
        return queueStartTime;
    }

    /** The queue's average response time, in seconds. */
    public long getQueueEndTime() {
        return queueEndTime;
    }

    public void setQueueEndTime(long queueEndTime) {
        this.queueEndTime = queueEndTime;
    }

    public boolean canShowQueue() {
        return showQueue;
    }

    public void showQueue(boolean showQueue) {
        this.showQueue = showQueue;
    }

    /**
     * Puts the chat in the queue from a queue message: its current_position (0 or less leaves the
     * chat unplaced, -1), and its average_response_time in milliseconds kept in whole seconds,
     * 60 when missing or under a second.
     */
    public void setQueueData(Map<?, ?> data) {
        // A value may arrive as a Number or as text: 3, 3.0 and " 3 " all give 3, while null,
        // "abc" and "3.5" give 0.
        int position = toInt(data.get("current_position"));
        // Integer division drops the remainder: 45000 ms gives 45 s, while 999 ms gives 0 and so
        // falls back to 60 below.
        long responseSeconds = toLong(data.get("average_response_time")) / 1000L;
        // Receiving queue data always turns the queue display on, even when the position is
        // unknown.
        this.showQueue = true;
        // For example, current_position 0 stores -1 and current_position 4 stores 4.
        this.queuePosition = position > 0 ? position : -1;
        // The queue clock restarts on every call, so repeated queue messages are measured from the
        // latest one.
        this.queueStartTime = System.currentTimeMillis();
        // Negative times fall back too: -5000 ms gives -5 s, which is not above 0, so 60 is
        // stored.
        this.queueEndTime = responseSeconds > 0L ? responseSeconds : 60L;
    }

    public void showContinueChat(boolean showContinueChat) {
        this.showContinueChat = showContinueChat;
    }

    public boolean canShowContinueChat() {
        return showContinueChat;
    }

    public long getWaitingTimerStartTime() {
        return waitingTimerStartTime;
    }

    public void setWaitingTimerStartTime(long waitingTimerStartTime) {
        this.waitingTimerStartTime = waitingTimerStartTime;
    }

    public long getTimerStartTime() {
        return timerStartTime;
    }

    public void setTimerStartTime(long timerStartTime) {
        this.timerStartTime = timerStartTime;
    }

    public int getTimerEndTime() {
        return timerEndTime;
    }

    public void setTimerEndTime(int timerEndTime) {
        this.timerEndTime = timerEndTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public long getMissedTime() {
        return missedTime;
    }

    public void setMissedTime(long missedTime) {
        this.missedTime = missedTime;
    }

    public Long getChatLastInitiatedTime() {
        return chatLastInitiatedTime;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * The last message as the conversation list shows it: a text message's text (its markdown
     * rendered, HTML entities decoded), an info message's text, or an attachment's file name; the
     * question when there is no last message or it has none of these.
     */
    public android.text.SpannableStringBuilder getLastMessageContent(android.content.Context context) {
        // Read into a local once, so every check uses the same message.
        Message message = this.lastMessage;
        CharSequence text = null;
        if (message != null) {
            // A resource string wins over the content. Without a context this branch is passed
            // over and the content is tried next.
            if (message.getContentResId() != null && context != null) {
                text = context.getString(message.getContentResId());
            } else if (message.getContent() != null && !message.getContent().isEmpty()) {
                // Legacy-mode fromHtml decodes entities and drops tags, and toString discards its
                // spans, so "a &amp; b" becomes "a & b".
                text = android.text.Html.fromHtml(message.getContent(), android.text.Html.FROM_HTML_MODE_LEGACY).toString();
            } else if (message.getAttachment() != null) {
                Message.Attachment attachment = message.getAttachment();
                // A null file name falls back to the attachment's title. The title may also be
                // null, which lets the question take over.
                text = attachment.getFileName() != null ? attachment.getFileName() : attachment.getTitle();
            }
        }
        // Also reached when the content is empty and there is no attachment.
        if (text == null && this.question != null) {
            // The question is HTML-decoded the same way as the message content.
            text = android.text.Html.fromHtml(this.question, android.text.Html.FROM_HTML_MODE_LEGACY).toString();
        }
        // The sanitizer formats whatever text was chosen; when neither the message nor the
        // question gave any, it is passed null.
        return TextSanitizer.getInstance().format(text, null, true);
    }

    /** The last message of a call's row (see {@link #getLastMessageContent}). */
    public android.text.SpannableStringBuilder getLastMessageContentForCall(android.content.Context context) {
        // Delegates unchanged, so a call row and a chat row show the same preview.
        return getLastMessageContent(context);
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    /**
     * Lenient conversion used by setQueueData: numbers are truncated to int, other values are
     * turned to text, trimmed and parsed, and anything unparsable gives 0.
     */
    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Large values behave differently by form. A Long of 3000000000 gives its intValue,
            // -1294967296, while the same number as text fails to parse and gives 0.
            return value != null ? Integer.parseInt(value.toString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The long counterpart of toInt; a Double such as 1500.9 is truncated to 1500.
     */
    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.parseLong(value.toString().trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
