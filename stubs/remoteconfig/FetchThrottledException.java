// Stand-in for Firebase Remote Config (not served): a fetch refused because fetches came too often
// (io.flutter.services.FirebaseResultHandler reports it as "throttled").
package remoteconfig;

/**
 * Unlike Remote Config's throttled-fetch exception, this one carries no time at which throttling
 * ends.
 */
public class FetchThrottledException extends FetchException {
    public FetchThrottledException(String message) {
        super(message);
    }
}
