// Stand-in for Firebase Remote Config (not served): the listener of real-time config updates, as
// the merged app.remoteconfig.RemoteConfigFetchListener implements it.
package configupdate;

public interface UpdateListener {
    void onUpdate(ConfigChange change);

    void onError(ConfigUpdateException exception);
}
