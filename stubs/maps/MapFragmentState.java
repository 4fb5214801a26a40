package maps;

import android.util.Log;

import java.util.Locale;

/**
 * Stands in for an unidentified library class that flags/ChatActionHandler.java (findLibraryEntry,
 * the native library loader's search of the APKs) uses: the loader's logger, which formats a
 * message and writes it to the log.
 */
public class MapFragmentState {
    private static final String TAG = "NativeLibLoader";

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }
}
