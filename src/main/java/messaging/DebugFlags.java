/*
 * Opens the push library's private SharedPreferences file by its fixed name; the class holds only
 * this static helper.
 */
package messaging;

import android.content.Context;
import android.content.SharedPreferences;

/** The push-messaging library's own preferences file. */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
