// Stand-in for OneSignal (not served): its notifications manager, as the project's
// app.notifications2.SdkFacade hands it out; no member of it is called.
package notifications;

public interface NotificationsApi {
}
