/*
 * Keeps one ResultCallback in a final field, so it cannot be swapped later.
 */
package app.results;

/** Holds the callback that a result is delivered to once it is ready. */
public class ResultHolder {
    public final ResultCallback callback;

    public ResultHolder(ResultCallback callback) {
        this.callback = callback;
    }
}
