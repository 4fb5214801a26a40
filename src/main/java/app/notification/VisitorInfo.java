/*
 * Copies eight fields of a stored chat once, in the constructor, into final fields that the
 * getters return unchanged; later changes to the chat do not show here. A null chat gives null ids
 * and names and zero counts, and so does the no-argument constructor, which passes null.
 */
package app.notification;

import com.zoho.livechat.android.models.SalesIQChat;

/**
 * One of the visitor's chats as the app is given it (the plugin turns it into a map with
 * DeleteRunnable.toVisitorInfoMap): its id, question, status, unread count, attender, department
 * and queue position, taken from the stored chat.
 */
public final class VisitorInfo {

    private final String id;

    private final String question;

    private final int status;

    private final int unreadCount;

    private final String attenderId;

    private final String attenderName;

    private final String departmentName;

    private final int queuePosition;

    /** Info of no stored chat: no ids or names, every count 0. */
    public VisitorInfo() {
        this(null);
    }

    public VisitorInfo(SalesIQChat chat) {
        // Example: new VisitorInfo(null).getQueuePosition() is 0, the same as a chat with queue
        // position 0, so the counts alone do not tell a missing chat from an empty one.
        if (chat != null) {
            this.id = chat.getChid();
            this.question = chat.getQuestion();
            this.status = chat.getStatus();
            this.unreadCount = chat.getUnreadCount();
            this.attenderId = chat.getAttenderid();
            this.attenderName = chat.getAttenderName();
            this.departmentName = chat.getDepartmentName();
            this.queuePosition = chat.getQueuePosition();
        } else {
            this.id = null;
            this.question = null;
            this.status = 0;
            this.unreadCount = 0;
            this.attenderId = null;
            this.attenderName = null;
            this.departmentName = null;
            this.queuePosition = 0;
        }
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getStatus() {
        return status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getAttenderId() {
        return attenderId;
    }

    public String getAttenderName() {
        return attenderName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getQueuePosition() {
        return queuePosition;
    }
}
