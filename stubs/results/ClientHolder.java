// Stands in for an unidentified library class that encoders/Bridge.java uses (its onDataLoaded
// callback): an object holding a client, which the callback requires to be set.
package results;

public class ClientHolder {
    public Object client;
}
