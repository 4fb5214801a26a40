/*
 * Success is decided only by the status being null, so a success may carry null data. Each
 * constructor clears the other field, so one result never holds both data and a status.
 */
package results;

/**
 * Outcome handed to a {@link callbacks.ChatCallback}: success with its data, or failure with the
 * {@link ChatStatus} that tells why.
 */
public class BooleanResult {
    private final Object data;
    private final ChatStatus status;

    /** A successful result carrying the data (which may be null). */
    public BooleanResult(Object data) {
        this.data = data;
        this.status = null;
    }

    /** A failed result carrying its status. */
    public BooleanResult(ChatStatus status) {
        this.data = null;
        this.status = status;
    }

    public boolean isSuccess() {
        return status == null;
    }

    public Object getData() {
        return data;
    }

    /** The same as {@link #getData()}. */
    public Object getValue() {
        return data;
    }

    /** The failure status; null on success. */
    public ChatStatus getStatus() {
        return status;
    }
}
