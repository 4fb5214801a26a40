package app.notification;

import app.widget.ActionCountDownTimer;

/**
 * Data for one chat notification; timestamp and both image fields are mutable so they can be
 * filled in after construction, while the rest stay fixed.
 */
public final class ChatNotification {
    public long timestamp;
    public final String chatId;
    public final String senderName;
    public final String message;
    public final String avatarUrl;
    public final String chatTitle;
    public String imagePath;
    public String imageUrl;
    /**
     * Holds the constructor's ActionCountDownTimer argument.
     */
    public final ActionCountDownTimer style;

    // Every caller passes the message id first (read back as chatTitle, the key the entry is
    // stored under), then the element key, the action name, the label and the client action name.
    public ChatNotification(String chatTitle, String chatId, String senderName, String message, String avatarUrl, String imagePath, String imageUrl, long timeStamp, ActionCountDownTimer actionCountDownTimer) {
        this.chatId = chatId;
        this.senderName = senderName;
        this.message = message;
        this.avatarUrl = avatarUrl;
        this.chatTitle = chatTitle;
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.timestamp = timeStamp;
        this.style = actionCountDownTimer;
    }
}
