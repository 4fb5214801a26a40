// Stand-in for OneSignal (not served): its in-app messages manager, as the project's
// app.notifications2.SdkFacade hands it out; no member of it is called.
package inappmessages;

public interface InAppMessagesApi {
}
