/*
 * A single-method callback whose implementations receive each delivered ResultValue.
 */
package app.results;

/** Receives the value a ResultHolder's work produced. */
public interface ResultCallback {
    void onResult(ResultValue result);
}
