// Stand-in for Firebase Messaging (not served): a service part that handles each new intent on its
// worker; the caller completes the intent's task once it is handled.
package services;

import android.content.Intent;

public abstract class IntentWorker {
    public abstract void handleOnNewIntent(Intent intent);
}
