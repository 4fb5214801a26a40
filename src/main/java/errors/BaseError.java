/*
 * Abstract error value holding a key, a message and a detail; subclasses override getMessage and
 * getDetail to choose what they report.
 */
package errors;

public abstract class BaseError {
    public final String key;
    public final String message;
    public final String detail;

    public BaseError(String key, String message, String detail) {
        this.key = key;
        this.message = message;
        this.detail = detail;
    }

    // bit 2 of the mask drops the message
    public BaseError(int i, String str, String str2) {
        // The key is always str and the detail is null; for example, mask 2 with "k" and "m" gives
        // a null message, and mask 0 gives "m".
        this(str, (i & 2) != 0 ? null : str2, null);
    }

    public String getMessage() {
        return this.message;
    }

    public String getDetail() {
        return this.detail;
    }
}
