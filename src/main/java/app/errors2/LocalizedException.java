/*
 * A checked exception that reports the constructor's string as its localized message as well.
 */
package app.errors2;

public final class LocalizedException extends Exception {
    public final String message;

    public LocalizedException(String str) {
        super(str);
        this.message = str;
    }

    @Override
    public final String getLocalizedMessage() {
        return this.message;
    }
}
