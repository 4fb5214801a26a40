// Stand-in for Firebase Remote Config (not served): an error answer of the config server; its
// cause carries the server's message (io.flutter.services.FirebaseResultHandler reads "Forbidden"
// from it).
package remoteconfig;

import com.google.firebase.FirebaseException;

public class ServerException extends FirebaseException {
    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
