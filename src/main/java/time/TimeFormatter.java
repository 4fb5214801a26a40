/*
 * Picks one of two caller-given patterns from the device's 24-hour setting and formats the time in
 * the default locale.
 */
package time;

import android.app.Application;
import android.text.format.DateFormat;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time with the pattern that fits the device's 12 or 24 hour setting. */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * The millis in pattern24 when the device shows 24 hour times, else in pattern12; null for a
     * null time. Without an application the 12 hour pattern is used.
     */
    public static String format(String pattern24, String pattern12, Long timeMillis) {
        if (timeMillis == null) {
            return null;
        }
        Application application = MobilistenInitProvider.L;
        // is24HourFormat needs a Context, which is why the application is checked for null first.
        String pattern = application != null && DateFormat.is24HourFormat(application) ? pattern24 : pattern12;
        // A new SimpleDateFormat is made on every call because that class is not thread-safe; the
        // default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
