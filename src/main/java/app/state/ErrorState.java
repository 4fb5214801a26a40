/*
 * Carries the Throwable that ended the writer, set once at construction in a final field.
 */
package app.state;

/**
 * The last state a store reports once its writer has stopped with error; after it the store
 * gives no more values.
 */
public final class ErrorState {
    public final Throwable error;

    public ErrorState(Throwable error) {
        this.error = error;
    }
}
