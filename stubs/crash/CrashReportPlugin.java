// Stand-in for the firebase_crashlytics Flutter plugin (not served): whether crash collection is
// on for an app: the stored setting, else the app's data collection default.
package crash;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public final class CrashReportPlugin {
    public static boolean collectionEnabled(CrashReportPlugin plugin, FirebaseApp app) {
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences("com.google.firebase.crashlytics", 0);
        if (prefs.contains("firebase_crashlytics_collection_enabled")) {
            return prefs.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
        return app.isDataCollectionDefaultEnabled();
    }
}
