/*
 * A single-method interface whose implementations define what releasing the store means.
 */
package app.storage;

/** An open connection to a store's file; close releases it. */
public interface DataStoreInstance {
    void close();
}
