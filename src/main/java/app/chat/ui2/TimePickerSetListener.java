/*
 * Writes a time chosen in CustomTimePickerDialog back into TriggerTypeMap. pickerType 0 updates
 * the start fields through FromTimePickerClickListener and then calls updateRange. Any other value
 * updates the end fields through ToTimePickerClickListener and makes no further call.
 */
package app.chat.ui2;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import format.DebugFlags;

import java.util.Calendar;
import java.util.Date;

public final class TimePickerSetListener implements TimePickerDialog.OnTimeSetListener {

    public final View.OnClickListener clickListener;
    public final int pickerType;

    public TimePickerSetListener(View.OnClickListener view, int type) {
        this.pickerType = type;
        this.clickListener = view;
    }

    @Override
    public final void onTimeSet(TimePicker timePickerView, int hourOfDay, int minute) {
        switch (this.pickerType) {
            case 0: {
                Calendar calendar = Calendar.getInstance();
                TriggerTypeMap fragment = ((FromTimePickerClickListener) clickListener).fragment;
                // Starting from fromDate keeps the chosen day and swaps in only the hour and
                // minute. Seconds and milliseconds from fromDate are left as they were.
                calendar.setTime(fragment.fromDate);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                fragment.fromTimeMillis = calendar.getTimeInMillis();
                // fromDate and fromTimeMillis are kept equal, so the date and time pickers both
                // open on the same moment.
                fragment.fromDate = new Date(((FromTimePickerClickListener) clickListener).fragment.fromTimeMillis);
                fragment.fromTimeText.setText(DebugFlags.formatTime(((FromTimePickerClickListener) clickListener).fragment.fromTimeMillis));
                fragment.updateRange();
                return;
            }
            default: {
                Calendar calendar = Calendar.getInstance();
                TriggerTypeMap fragment = ((ToTimePickerClickListener) clickListener).fragment;
                // Mirrors the start branch for the end: the day comes from toDate, and toDate and
                // toTimeMillis are kept equal.
                calendar.setTime(fragment.toDate);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                fragment.toTimeMillis = calendar.getTimeInMillis();
                fragment.toDate = new Date(((ToTimePickerClickListener) clickListener).fragment.toTimeMillis);
                fragment.toTimeText.setText(DebugFlags.formatTime(((ToTimePickerClickListener) clickListener).fragment.toTimeMillis));
            }
        }
    }
}
