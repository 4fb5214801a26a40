/*
 * Error that always reports a fixed null-screen-name message for code 0, and the base message for
 * any other code.
 */
package errors;

public final class ScreenNameError extends BaseError {
    public final int code;

    public ScreenNameError(String str, String str2, int i, int i2) {
        // i is the base mask, so when its bit 2 is set the base message is null, and getMessage
        // then returns null for every nonzero code.
        super(i, str, str2);
        this.code = i2;
    }

    @Override
    public String getMessage() {
        if (this.code != 0) {
            return super.getMessage();
        }
        return "Screen name must not be null";
    }
}
