// Stand-in for Firebase Remote Config (not served): the exception a failed fetch of the config
// ends with (io.flutter.services.FirebaseResultHandler reports it as "internal").
package remoteconfig;

import com.google.firebase.FirebaseException;

public class FetchException extends FirebaseException {
    public FetchException(String message) {
        super(message);
    }
}
