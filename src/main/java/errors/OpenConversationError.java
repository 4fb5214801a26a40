/*
 * Error with the fixed key open_conversation_exception that reports its two constructor strings as
 * its message and its detail.
 */
package errors;

public final class OpenConversationError extends BaseError {
    public final String detail;
    public final String message;

    public OpenConversationError(String str, String str2) {
        // Mask 6 has bit 2 set, so the base message is null; the getters below read this class's
        // own fields instead.
        super(6, "open_conversation_exception", (String) null);
        this.message = str;
        this.detail = str2;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String getDetail() {
        return this.detail;
    }
}
