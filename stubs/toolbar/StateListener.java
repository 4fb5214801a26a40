// Stands in for an unidentified library class that encoders/Bridge.java uses (the kinds behind its
// onIdle and onError callbacks, both of which ignore their argument); no registry serves it and
// nothing else in the tree names it.
package toolbar;

public interface StateListener {
    void onIdle(int state);

    void onError(int errorCode);
}
