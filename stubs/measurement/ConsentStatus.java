// Stand-in for Firebase Analytics (not served): the status of one consent setting.
package measurement;

public enum ConsentStatus {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
