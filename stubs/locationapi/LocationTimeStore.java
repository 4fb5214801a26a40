// Stand-in for OneSignal (not served): keeps when the device location was last read; the
// project's app.location.SharedPrefsLocationStore implements it.
package locationapi;

public interface LocationTimeStore {
    long getLastLocationTime();

    void setLastLocationTime(long value);
}
