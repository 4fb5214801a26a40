/*
 * Extends the platform time picker dialog, with 12- or 24-hour display taken from the device
 * setting. Each change is clamped to public first and last times, which callers set after
 * construction.
 */
package dialogs;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TimePicker;

/**
 * A time picker dialog that keeps the chosen time between a first and a last time of day
 * ({@link #minHour}:{@link #minMinute} to {@link #maxHour}:{@link #maxMinute}; the whole day unless
 * the range calendar's limits set them): a time outside is moved back to the nearer limit.
 */
public class CustomTimePickerDialog extends TimePickerDialog {
    public int minHour = 0;
    public int minMinute = 0;
    public int maxHour = 23;
    public int maxMinute = 59;

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute) {
        super(context, listener, hourOfDay, minute, DateFormat.is24HourFormat(context));
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Times are compared as minutes since midnight. For example, 9:30 is 570; with a first
        // time of 10:00 (600) the picker snaps back to 10:00.
        int chosen = hourOfDay * 60 + minute;
        int first = minHour * 60 + minMinute;
        int last = maxHour * 60 + maxMinute;
        if (chosen < first) {
            view.setHour(minHour);
            view.setMinute(minMinute);
        } else if (chosen > last) {
            view.setHour(maxHour);
            view.setMinute(maxMinute);
        }
    }
}
