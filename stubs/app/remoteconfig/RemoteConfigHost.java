// Stand-in for the firebase_remote_config Flutter plugin (not served): the plugin's handler of the
// main thread, on which the merged app.remoteconfig.RemoteConfigFetchListener posts the updated
// keys to the Dart side.
package app.remoteconfig;

import android.os.Handler;
import android.os.Looper;

public final class RemoteConfigHost {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
