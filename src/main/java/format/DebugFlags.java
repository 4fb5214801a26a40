/*
 * Turns millisecond times and byte counts into display text through Android's own date and size
 * formatters. Both read a static application reference: the time uses it for the device's clock
 * setting, and the size uses it for formatting.
 */
package format;

import android.app.Application;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text forms of times and sizes shown in the chat: the time of an info message, a picked time and
 * an image's time in the viewer, and the size of a file attachment.
 */
public final class DebugFlags {

    private DebugFlags() {
    }

    /**
     * The time of day of the given millis, in the device's 12 or 24 hour setting, with the time
     * patterns the chat list uses ("HH:mm" and "hh:mm aa").
     */
    public static String formatTime(long timeMillis) {
        Application application = MobilistenInitProvider.L;
        // A null application falls back to the 12-hour pattern. For example, 13:05 becomes 01:05
        // with the locale's AM/PM marker, while the 24-hour setting gives 13:05.
        String pattern = application != null && DateFormat.is24HourFormat(application) ? "HH:mm" : "hh:mm aa";
        // A fresh formatter is built on every call, so no SimpleDateFormat instance is shared,
        // which matters because that class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A size in bytes as Android shows file sizes, e.g. "1.2 MB". */
    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(MobilistenInitProvider.L, size);
    }
}
