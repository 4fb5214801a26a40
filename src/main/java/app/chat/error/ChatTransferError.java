/*
 * Each constant carries the server's numeric code in code, which starts at 1 and so differs from
 * the constant's ordinal.
 */
package app.chat.error;

/**
 * Why the server refused to transfer a chat to another department, by the error code its answer
 * carries (ChatTransferErrorToast shows a message for each; any other code gets the generic one).
 */
public enum ChatTransferError {
    NO_ONLINE_USER_IN_DEPARTMENT(1),
    CHAT_TRANSFER_ALREADY_IN_PROGRESS(2);

    public final int code;

    ChatTransferError(int code) {
        this.code = code;
    }
}
