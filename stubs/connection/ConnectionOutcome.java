// Stands in for an unidentified library class that encoders/Bridge.java uses: the result handed to
// its onDataLoaded callback, which reads nothing from it.
package connection;

public final class ConnectionOutcome {
}
