// Stand-in for OneSignal (not served): its location manager, as the project's
// app.notifications2.SdkFacade hands it out; no member of it is called.
package location;

public interface LocationApi {
}
