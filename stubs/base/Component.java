// Stand-in for Firebase Analytics (not served): a part of the measurement service that knows the
// object hosting it (encoders/Bridge.java logEvent reads the host's logger).
package base;

public class Component {
    public final Object host;

    public Component(Object host) {
        this.host = host;
    }
}
