// Stand-in for Firebase Analytics (not served): the app's listener for measurement events, which
// encoders/Bridge.java (registerListener) registers with the measurement client k0 once each.
package analytics;

public interface EventListener {
}
