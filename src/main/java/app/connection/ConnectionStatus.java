/*
 * States that ConnectionManager keeps in its shared static state field.
 */
package app.connection;

public enum ConnectionStatus {
    CONNECTING, DISCONNECTED, RECONNECT, CONNECTED
}
