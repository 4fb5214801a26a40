// Stands in for an unidentified library class that encoders/Bridge.java uses (the kind behind its
// onDataLoaded callback); no registry serves it and nothing else in the tree names it.
package callbacks;

import connection.ConnectionOutcome;

public interface DismissListener {
    void onDataLoaded(ConnectionOutcome outcome);
}
