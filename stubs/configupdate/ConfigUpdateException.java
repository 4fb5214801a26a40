// Stand-in for Firebase Remote Config (not served): the error that ends listening to real-time
// config updates.
package configupdate;

import com.google.firebase.FirebaseException;

public class ConfigUpdateException extends FirebaseException {
    public ConfigUpdateException(String message) {
        super(message);
    }
}
